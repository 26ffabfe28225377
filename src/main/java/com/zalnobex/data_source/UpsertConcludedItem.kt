/*
 * Upserts one concluded item in the local data source, converting it to the local model first and
 * the LocalResult back to a DataResult afterwards.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem

internal suspend fun DataSourceImpl.upsertConcludedItem(
    concludedItem: ConcludedItem
): DataResult<Long> {
    val localConcludedItem = concludedItem.asLocalModel()
    // The Long from Success is returned as is.
    return when (val upsertedLocalConcludedItem = _localDataSource.upsertConcludedItem(localConcludedItem)) {
        is LocalResult.Success -> DataResult.Success(upsertedLocalConcludedItem.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(upsertedLocalConcludedItem.localError)
    }
}
