/*
 * Deletes a list of items with one local data source call and converts the LocalResult to a
 * DataResult, in the same way as the single item delete.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Item

suspend fun DataSourceImpl.deleteItems(items: List<Item>): DataResult<Int> {
    return when (val result = _localDataSource.deleteItems(items.map { it.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
