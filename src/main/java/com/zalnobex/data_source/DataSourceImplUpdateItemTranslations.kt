/*
 * Updates a list of item translations in one local call after mapping each to its local model, and
 * wraps the outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ItemTranslation

/**
 * The mapped list keeps the input's order and size, and an empty list still reaches the local data
 * source.
 */
suspend fun DataSourceImpl.updateItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int> =
    when (val updateResult =
        _localDataSource.updateItemTranslations(localItemTranslations = itemTranslations.map { itemTranslation: ItemTranslation -> itemTranslation.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(updateResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updateResult.localError)
    }
