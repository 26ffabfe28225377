/*
 * Maps one session to its local model, upserts it locally and returns the Long on success or a
 * converted error.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Session

suspend fun DataSourceImpl.upsertSession2(session: Session): DataResult<Long>  {
    // Conversion runs before any local write is attempted.
    val localModel = session.asLocalModel()
    return when(val result = _localDataSource.upsertSession(localModel)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
