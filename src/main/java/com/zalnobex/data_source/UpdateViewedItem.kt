/*
 * Updates one viewed item in the local data source and reports the outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ViewedItem

internal suspend fun DataSourceImpl.updateViewedItem(
    viewedItem: ViewedItem
): DataResult<Int> {
    val localViewedItem = viewedItem.asLocalModel()
    // Success passes the local Int through unchanged, and Error goes through
    // getDataResultErrorFromLocalError, so callers never see a LocalResult.
    return when (val updatedLocalViewedItem = _localDataSource.updateViewedItem(localViewedItem)) {
        is LocalResult.Success -> DataResult.Success(updatedLocalViewedItem.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updatedLocalViewedItem.localError)
    }
}
