/*
 * Deletes one item through the local data source after converting it to its local model, and
 * returns the local success value unchanged inside DataResult.Success.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Item

suspend fun DataSourceImpl.deleteItem(item: Item): DataResult<Int> {
    return when (val result = _localDataSource.deleteItem(item.asLocalModel())) {
        is LocalResult.Success -> {
            DataResult.Success(result.data)
        }
        is LocalResult.Error -> {
            getDataResultErrorFromLocalError(result.localError)
        }
    }
}
