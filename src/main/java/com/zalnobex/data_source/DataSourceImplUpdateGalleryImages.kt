/*
 * Updates a list of gallery images: all are mapped to local models, written through one local data
 * source call, and the result converted to a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

internal suspend fun DataSourceImpl.updateGalleryImagesLocally(
    galleryImages: List<GalleryImage>
): DataResult<Int> {
    val localModels = galleryImages.map { galleryImage -> galleryImage.asLocalModel() }
    return when(val result = _localDataSource.updateGalleryImages(localModels)){
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
