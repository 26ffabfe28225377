/*
 * Writes a list of gallery images locally and converts the local result to a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

/**
 * Mapping builds a new list eagerly before the single upsert call; LocalResult.Success keeps its
 * data, and LocalResult.Error becomes a DataResult error.
 */
internal suspend fun DataSourceImpl.upsertGalleryImagesResult(
    galleryImages: List<GalleryImage>
) = _localDataSource.upsertGalleryImages(
    galleryImages = galleryImages.map(GalleryImage::asLocalModel)
).let { localGalleryImagesResult ->
    when (localGalleryImagesResult) {
        is LocalResult.Success -> DataResult.Success(data = localGalleryImagesResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(
            localError = localGalleryImagesResult.localError
        )
    }
}
