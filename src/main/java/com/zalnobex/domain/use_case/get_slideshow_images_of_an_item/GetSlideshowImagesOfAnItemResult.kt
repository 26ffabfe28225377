/*
 * The outcome of loading an item's slideshow images: the list, or Error on a failed load.
 */
package com.zalnobex.domain.use_case.get_slideshow_images_of_an_item

import com.zalnobex.domain.model.SlideshowImage

sealed class GetSlideshowImagesOfAnItemResult {
    data class Success(val data: List<SlideshowImage>) : GetSlideshowImagesOfAnItemResult()
    object Error : GetSlideshowImagesOfAnItemResult()
}
