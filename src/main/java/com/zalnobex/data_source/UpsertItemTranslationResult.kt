/*
 * Stores one item translation locally and exposes the outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ItemTranslation

/**
 * The translation is converted with asLocalModel; a successful upsert returns its local data
 * unchanged, while an error is mapped by getDataResultErrorFromLocalError.
 */
internal suspend fun DataSourceImpl.upsertItemTranslationResult(
    itemTranslation: ItemTranslation
) = _localDataSource.upsertItemTranslation(
    itemTranslation = itemTranslation.asLocalModel()
).let { localItemTranslationResult ->
    when (localItemTranslationResult) {
        is LocalResult.Success -> DataResult.Success(data = localItemTranslationResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(
            localError = localItemTranslationResult.localError
        )
    }
}
