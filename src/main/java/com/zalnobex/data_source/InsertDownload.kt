/*
 * Stores one Download locally by mapping it to its local model, inserting it, and translating the
 * LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Download

internal suspend fun DataSourceImpl.insertDownloadResult(item: Download): DataResult<Long> {
    val localData = item.asLocalModel()

    // No else branch is needed, so LocalResult has only these two cases, and each one maps to a
    // DataResult.
    return when (val result = _localDataSource.insertDownload(localData)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
