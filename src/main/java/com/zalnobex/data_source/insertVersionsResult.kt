/*
 * Converts domain versions to local models, inserts them through the local data source, and wraps
 * the outcome as a DataResult, passing success data through unchanged.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Version

internal suspend fun DataSourceImpl.insertVersionsResult(
    versions: List<Version>
): DataResult<List<Long>> {
    // map keeps input order and forwards an empty list as empty rather than skipping the call.
    val localResult = _localDataSource.insertVersions(
        versions = versions.map { it.asLocalModel() }
    )
    return when (localResult){
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
