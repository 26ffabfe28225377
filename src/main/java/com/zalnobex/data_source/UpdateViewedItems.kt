/*
 * Updates a list of viewed items in one step: every item is mapped to its local model, one
 * updateViewedItems call is made, and its LocalResult is turned into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ViewedItem

internal suspend fun DataSourceImpl.updateViewedItems(
    viewedItems: List<ViewedItem>
): DataResult<Int> {
    // An empty list is not short-circuited here and still reaches the local source.
    val localViewedItems = viewedItems.map { viewedItem -> viewedItem.asLocalModel() }
    return when (val updatedLocalViewedItems = _localDataSource.updateViewedItems(localViewedItems)) {
        is LocalResult.Success -> DataResult.Success(updatedLocalViewedItems.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updatedLocalViewedItems.localError)
    }
}
