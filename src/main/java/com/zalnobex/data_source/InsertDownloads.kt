/*
 * Inserts a list of Download values in one local call after mapping each to its local model, and
 * passes the returned Long list through unchanged on success.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.insertDownloadsResult(items: List<Download>): DataResult<List<Long>> {
    // An empty input still reaches insertDownloads as an empty list.
    val localData = items.map { it.asLocalModel() }

    return when (val result = _localDataSource.insertDownloads(localData)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
