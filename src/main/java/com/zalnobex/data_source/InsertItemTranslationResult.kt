/*
 * Inserts a single item translation after mapping it to its local model, returning the local Long
 * or a mapped error.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ItemTranslation

internal suspend fun DataSourceImpl.insertItemTranslationResult(
    translation: ItemTranslation,
): DataResult<Long> {
    val localTranslation = translation.asLocalModel()
    // The local error is handed to getDataResultErrorFromLocalError rather than returned as it is.
    return when (val result = _localDataSource.insertItemTranslation(localTranslation)) {
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        is LocalResult.Success -> DataResult.Success(result.data)
    }
}
