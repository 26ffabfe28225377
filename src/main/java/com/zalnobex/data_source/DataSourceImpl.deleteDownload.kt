/*
 * Deletes one download through the local source, converting the model before the call and the
 * result after it.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.deleteDownload(download: Download): DataResult<Int> {
    val localDownload = download.asLocalModel()
    // This when must cover every LocalResult case, so adding a new LocalResult subtype stops this
    // from compiling.
    return when (val result = _localDataSource.deleteDownload(localDownload)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
