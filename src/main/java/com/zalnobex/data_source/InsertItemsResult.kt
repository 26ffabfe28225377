/*
 * Maps every item to its local model, inserts the list through the local data source, and wraps
 * the returned Long list or mapped error in a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Item

internal suspend fun DataSourceImpl.insertItemsResult(
    items: List<Item>,
): DataResult<List<Long>> {
    val localItems = items.map { item ->
        item.asLocalModel()
    }
    return when (val localResult = _localDataSource.insertItems(localItems)) {
        is LocalResult.Success -> DataResult.Success(localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
