/*
 * Deletes one concluded item through the local source and turns its LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem

internal suspend fun DataSourceImpl.deleteConcludedItem(concludedItem: ConcludedItem): DataResult<Int> {
    val item = concludedItem.asLocalModel()
    // On success the Int from the local source is passed through unchanged; errors go through the
    // shared error mapper.
    return when (val result = _localDataSource.deleteConcludedItem(item)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
