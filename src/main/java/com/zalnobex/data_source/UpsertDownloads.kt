/*
 * Upserts a list of downloads through a single local call after converting each to its local
 * model, and wraps the returned list of Long values or the mapped error in a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.upsertDownloads(
    downloads: List<Download>
): DataResult<List<Long>> {
    val localDownloads = downloads.map { download -> download.asLocalModel() }
    return when (val upsertedLocalDownloads = _localDataSource.upsertDownloads(localDownloads)) {
        is LocalResult.Success -> DataResult.Success(upsertedLocalDownloads.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(upsertedLocalDownloads.localError)
    }
}
