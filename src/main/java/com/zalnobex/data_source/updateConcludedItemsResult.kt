/*
 * Batch counterpart of the concluded-item update: it maps every item, makes one local update call
 * and wraps its Int result.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem

internal suspend fun DataSourceImpl.updateConcludedItemsResult(
    concludedItems: List<ConcludedItem>
): DataResult<Int> {
    // The whole list goes in one call, so a single LocalResult covers the batch; an empty list is
    // still passed along.
    val localResult = _localDataSource.updateConcludedItems(
        concludedItems = concludedItems.map { it.asLocalModel() }
    )
    return when (localResult) {
        is LocalResult.Success -> {
            DataResult.Success(data = localResult.data)
        }

        is LocalResult.Error -> {
            // On error the batch yields one DataResult error, with no per-item detail.
            getDataResultErrorFromLocalError(
                localError = localResult.localError
            )
        }
    }
}
