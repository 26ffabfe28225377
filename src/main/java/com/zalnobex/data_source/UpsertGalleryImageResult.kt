/*
 * Upserts one gallery image into local storage and reports the result as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

/**
 * The image is converted with asLocalModel before the call, and a LocalResult.Error is handed to
 * getDataResultErrorFromLocalError to build the matching DataResult error.
 */
internal suspend fun DataSourceImpl.upsertGalleryImageResult(
    galleryImage: GalleryImage
) = _localDataSource.upsertGalleryImage(
    galleryImage = galleryImage.asLocalModel()
).let { localGalleryImageResult ->
    when (localGalleryImageResult) {
        is LocalResult.Success -> DataResult.Success(data = localGalleryImageResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(
            localError = localGalleryImageResult.localError
        )
    }
}
