/*
 * Maps every session to its local model, sends the list to the local data source in a single
 * update call, and converts the LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Session

internal suspend fun DataSourceImpl.updateSessionsResult(sessions: List<Session>): DataResult<Int> {
    val localSessions = sessions.map(transform = Session::asLocalModel)
    // A success's Int is returned unchanged.
    return when (val localResult = _localDataSource.updateSessions(sessions = localSessions)) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
