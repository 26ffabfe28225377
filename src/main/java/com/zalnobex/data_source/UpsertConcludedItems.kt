/*
 * Upserts a list of concluded items in one local call and wraps the resulting list of Long values,
 * or the mapped error, in a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem

internal suspend fun DataSourceImpl.upsertConcludedItems(
    concludedItems: List<ConcludedItem>
): DataResult<List<Long>> {
    // All items are converted, in input order, before the local source is called.
    val localConcludedItems = concludedItems.map { concludedItem -> concludedItem.asLocalModel() }
    return when (val upsertedLocalConcludedItems = _localDataSource.upsertConcludedItems(localConcludedItems)) {
        is LocalResult.Success -> DataResult.Success(upsertedLocalConcludedItems.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(upsertedLocalConcludedItems.localError)
    }
}
