/*
 * Maps a list of sessions to local models, upserts them in one local call and re-wraps the result
 * as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Session

suspend fun DataSourceImpl.upsertSessions2(sessions: List<Session>): DataResult<List<Long>>  {
    val localModels = sessions.map { it.asLocalModel() }
    // The Long list from a success is returned as is.
    return when(val result = _localDataSource.upsertSessions(localModels)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
