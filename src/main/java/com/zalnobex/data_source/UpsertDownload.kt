/*
 * Upserts one download in the local data source and returns its Long result, or the error mapped
 * by getDataResultErrorFromLocalError, as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.upsertDownload(
    download: Download
): DataResult<Long> {
    val localDownload = download.asLocalModel()
    // Both LocalResult cases are handled, so the when needs no else branch.
    return when (val upsertedLocalDownload = _localDataSource.upsertDownload(localDownload)) {
        is LocalResult.Success -> DataResult.Success(upsertedLocalDownload.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(upsertedLocalDownload.localError)
    }
}
