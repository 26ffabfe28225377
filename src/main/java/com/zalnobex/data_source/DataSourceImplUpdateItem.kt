/*
 * Updates one item in the local data source and turns the local outcome into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel

suspend fun DataSourceImpl.updateItem(item: com.zalnobex.data_source.model.Item): DataResult<Int> {
    // Success keeps its Int unchanged, and an error goes through getDataResultErrorFromLocalError.
    return when (val updateItemResult = _localDataSource.updateItem(item.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(updateItemResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updateItemResult.localError)
    }
}
