/*
 * Saves one gallery image translation locally and maps the storage outcome onto the same
 * DataResult success or error shape the other upsert helpers return.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

/**
 * The translation is converted to its local model first; success wraps the local data as is, and
 * errors go through the shared local-error mapping.
 */
internal suspend fun DataSourceImpl.upsertGalleryImageTranslationWork(
    galleryImageTranslation: GalleryImageTranslation
) = _localDataSource.upsertGalleryImageTranslation(
    galleryImageTranslation = galleryImageTranslation.asLocalModel()
).let { localGalleryImageTranslationResult ->
    when (localGalleryImageTranslationResult) {
        is LocalResult.Success -> DataResult.Success(
            data = localGalleryImageTranslationResult.data
        )
        is LocalResult.Error -> getDataResultErrorFromLocalError(
            localError = localGalleryImageTranslationResult.localError
        )
    }
}
