/*
 * Stores one version in the local data source and converts its LocalResult into a DataResult, with
 * errors mapped by getDataResultErrorFromLocalError.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Version

/**
 * Nothing is checked before the call; the version is only converted with asLocalModel.
 */
suspend fun DataSourceImpl.insertVersionLocal(version: Version): DataResult<Long> =
    _localDataSource.insertVersion(version.asLocalModel()).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
