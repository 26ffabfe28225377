/*
 * Maps one item translation to its local model, updates it locally and wraps the outcome as a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ItemTranslation

/**
 * The Int from a successful update is passed on unchanged, and a local error is converted by
 * getDataResultErrorFromLocalError.
 */
suspend fun DataSourceImpl.updateItemTranslation(itemTranslation: ItemTranslation): DataResult<Int> =
    when (val updateResult =
        _localDataSource.updateItemTranslation(localItemTranslation = itemTranslation.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(updateResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updateResult.localError)
    }
