/*
 * Upserts a batch of gallery image translations in one local call and reports the outcome as a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

/**
 * Every element is mapped with asLocalModel in list order before the call, so if a mapping throws,
 * the upsert is never reached; success carries the local data unchanged.
 */
internal suspend fun DataSourceImpl.upsertGalleryImageTranslationsWork(
    galleryImageTranslations: List<GalleryImageTranslation>
) = _localDataSource.upsertGalleryImageTranslations(
    galleryImageTranslations = galleryImageTranslations.map(
        GalleryImageTranslation::asLocalModel
    )
).let { localGalleryImageTranslationsResult ->
    when (localGalleryImageTranslationsResult) {
        is LocalResult.Success -> DataResult.Success(
            data = localGalleryImageTranslationsResult.data
        )
        is LocalResult.Error -> getDataResultErrorFromLocalError(
            localError = localGalleryImageTranslationsResult.localError
        )
    }
}
