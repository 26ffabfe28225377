/*
 * Stores several users locally in a single call, mapping each one to its local model and
 * converting the local outcome into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.User

/**
 * On success, the list of Longs from the local store is returned unchanged.
 */
suspend fun DataSourceImpl.insertUsersLocal(users: List<User>): DataResult<List<Long>> =
    _localDataSource.insertUsers(users.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
