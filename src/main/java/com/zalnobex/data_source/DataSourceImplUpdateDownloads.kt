/*
 * Updates stored downloads: each Download is converted to its local model, the whole batch goes to
 * the local data source, and that LocalResult is turned into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.updateDownloadsLocally(
    downloads: List<Download>
): DataResult<Int> {
    val localModels = downloads.map { download -> download.asLocalModel() }
    return when(val result = _localDataSource.updateDownloads(localModels)){
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
