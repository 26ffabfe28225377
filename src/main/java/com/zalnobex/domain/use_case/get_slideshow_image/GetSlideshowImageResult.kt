/*
 * The outcome of loading one slideshow image: the image, or Error on a failed load.
 */
package com.zalnobex.domain.use_case.get_slideshow_image

import com.zalnobex.domain.model.SlideshowImage

sealed class GetSlideshowImageResult {
    object Error : GetSlideshowImageResult()
    data class Success(
        val data: SlideshowImage
    ) : GetSlideshowImageResult()
}
