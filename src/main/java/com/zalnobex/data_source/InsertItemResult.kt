/*
 * Maps one item to its local model, inserts it, and converts the LocalResult into a DataResult
 * carrying the returned Long.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Item

internal suspend fun DataSourceImpl.insertItemResult(
    item: Item,
): DataResult<Long> {
    val localItem = item.asLocalModel()
    // Errors are mapped by getDataResultErrorFromLocalError.
    return when (val result = _localDataSource.insertItem(localItem)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
