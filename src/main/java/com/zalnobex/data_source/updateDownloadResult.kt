/*
 * Applies a download update through the local data source and converts the LocalResult into a
 * DataResult, keeping the Int on success.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.updateDownloadResult(
    download: Download
): DataResult<Int> {
    val localResult = _localDataSource.updateDownload(
        download = download.asLocalModel()
    )
    // Same success and error mapping as the other local update wrappers, so their results can be
    // handled alike.
    return when (localResult) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(
            localError = localResult.localError
        )
    }
}
