/*
 * Deletes a batch of concluded items through the local source and returns the outcome as a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem

internal suspend fun DataSourceImpl.deleteConcludedItems(concludedItems: List<ConcludedItem>): DataResult<Int> {
    // Each item is converted to its local model in order; an empty list is still sent on with no
    // shortcut.
    val list = concludedItems.map { it.asLocalModel() }
    return when (val result = _localDataSource.deleteConcludedItems(list)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
