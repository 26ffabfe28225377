/*
 * Deletes a list of gallery images in a single local data source call and wraps the returned Int
 * in a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

suspend fun DataSourceImpl.deleteGalleryImages(galleryImages: List<GalleryImage>): DataResult<Int> {
    // An empty list maps to an empty list and is still forwarded, since nothing here returns early
    // for it.
    return when (val result =
        _localDataSource.deleteGalleryImages(galleryImages.map { it.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
