/*
 * Deletes several downloads in one local call and turns the LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.deleteDownloads(downloads: List<Download>): DataResult<Int> {
    // Mapping keeps the list order, and the whole list goes to the local source in a single call.
    val list = downloads.map { it.asLocalModel() }
    return when (val result = _localDataSource.deleteDownloads(list)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
