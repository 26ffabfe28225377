/*
 * Converts gallery images to their local model, inserts them through the local data source, and
 * translates its LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

internal suspend fun DataSourceImpl.insertGalleryImagesResult(
    galleryImages: List<GalleryImage>,
): DataResult<List<Long>> {
    val localImages = galleryImages.map { galleryImage ->
        galleryImage.asLocalModel()
    }
    // Success passes the Long list through unchanged, while errors go to
    // getDataResultErrorFromLocalError.
    return when (val localResult = _localDataSource.insertGalleryImages(localImages)) {
        is LocalResult.Success -> DataResult.Success(localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
