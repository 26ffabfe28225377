/*
 * Writes changes to a single concluded item locally and returns the local source's Int result
 * wrapped in a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem

internal suspend fun DataSourceImpl.updateConcludedItemResult(
    concludedItem: ConcludedItem
): DataResult<Int> {
    val localResult = _localDataSource.updateConcludedItem(
        concludedItem = concludedItem.asLocalModel()
    )
    // Success keeps the Int exactly as the local source produced it; no check on zero happens
    // here, so callers must interpret the value themselves.
    return when (localResult) {
        is LocalResult.Success -> {
            DataResult.Success(data = localResult.data)
        }

        is LocalResult.Error -> {
            // Local errors go through the shared converter and are returned rather than thrown.
            getDataResultErrorFromLocalError(
                localError = localResult.localError
            )
        }
    }
}
