/*
 * Stores one user locally after mapping it to its local model, then rewraps the local success or
 * error as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.User

/**
 * On success, the Long from the local call is returned unchanged.
 */
suspend fun DataSourceImpl.insertUserLocal(user: User): DataResult<Long> =
    _localDataSource.insertUser(user.asLocalModel()).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
