/*
 * Stores one viewed item locally and turns the local outcome into a DataResult, so this function
 * returns no LocalResult to its callers.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ViewedItem

internal suspend fun DataSourceImpl.insertViewedItemResult(
    viewedItem: ViewedItem
): DataResult<Long> {
    // The item is mapped to its local model before the call, so the mapper's output is what gets
    // stored.
    val localResult = _localDataSource.insertViewedItem(
        viewedItem = viewedItem.asLocalModel()
    )
    // This when is returned without an else, so any new LocalResult subtype must be handled here
    // or compilation fails.
    return when (localResult) {
        is LocalResult.Success -> {
            DataResult.Success(
                data = localResult.data
            )
        }

        is LocalResult.Error -> {
            getDataResultErrorFromLocalError(
                localError = localResult.localError
            )
        }
    }
}
