/*
 * Maps a list of items to local models, updates them with a single local call and wraps the
 * outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel

suspend fun DataSourceImpl.updateItems(items: List<com.zalnobex.data_source.model.Item>): DataResult<Int> {
    return when (val updateItemResult =
        _localDataSource.updateItems(items.map {
            // Each item is mapped in list order, and the whole list is built before the update
            // starts.
            it.asLocalModel()
        })) {
        is LocalResult.Success -> DataResult.Success(updateItemResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updateItemResult.localError)
    }
}
