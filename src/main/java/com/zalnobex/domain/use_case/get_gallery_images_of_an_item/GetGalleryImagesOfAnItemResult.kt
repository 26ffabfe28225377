/*
 * The two outcomes of fetching an item's gallery images: the image list, or an error with no data.
 */
package com.zalnobex.domain.use_case.get_gallery_images_of_an_item

import com.zalnobex.domain.model.GalleryImage

sealed class GetGalleryImagesOfAnItemResult {
    data class Success(val data : List<GalleryImage>) : GetGalleryImagesOfAnItemResult()
    object Error : GetGalleryImagesOfAnItemResult()

}
