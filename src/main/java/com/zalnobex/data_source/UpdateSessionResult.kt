/*
 * Updates one session through the local data source after mapping it to its local model, then
 * wraps the LocalResult as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Session

internal suspend fun DataSourceImpl.updateSessionResult(session: Session): DataResult<Int> {
    val localSession = session.asLocalModel()
    // Error results go through the shared error mapping.
    return when (val localResult = _localDataSource.updateSession(session = localSession)) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
