/*
 * Saves one GalleryImageTranslation through the local data source with the same map, insert and
 * result-translation steps as the other single-item inserts. Success carries the returned Long.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

internal suspend fun DataSourceImpl.insertGalleryImageTranslationWork(item: GalleryImageTranslation): DataResult<Long> {
    val localData = item.asLocalModel()

    return when (val result = _localDataSource.insertGalleryImageTranslation(localData)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
