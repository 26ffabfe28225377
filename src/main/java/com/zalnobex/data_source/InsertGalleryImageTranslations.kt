/*
 * Inserts a list of GalleryImageTranslation values in one local call after mapping each, in order,
 * to its local model. Success carries the returned Long list unchanged, and any LocalResult.Error
 * goes through getDataResultErrorFromLocalError.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

internal suspend fun DataSourceImpl.insertGalleryImageTranslationsWork(items: List<GalleryImageTranslation>): DataResult<List<Long>> {
    val localData = items.map { it.asLocalModel() }

    return when (val result = _localDataSource.insertGalleryImageTranslations(localData)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
