/*
 * Batch form of the single viewed-item insert: it maps each item, inserts the list with one local
 * call and converts the result to a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ViewedItem

internal suspend fun DataSourceImpl.insertViewedItemsResult(
    viewedItems: List<ViewedItem>
): DataResult<List<Long>> {
    // map preserves input order and forwards an empty list as empty rather than skipping the call.
    val localResult = _localDataSource.insertViewedItems(
        viewedItems = viewedItems.map { it.asLocalModel() }
    )
    return when (localResult) {
        is LocalResult.Success -> {
            DataResult.Success(data = localResult.data)
        }

        is LocalResult.Error -> {
            // Error conversion is shared with the other local wrappers here, so they report local
            // failures in one shape.
            getDataResultErrorFromLocalError(
                localError = localResult.localError
            )
        }
    }
}
