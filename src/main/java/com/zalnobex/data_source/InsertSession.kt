/*
 * Inserts one session: it is converted to its local model before the local data source is called,
 * and the result comes back as a DataResult of Long.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Session

internal class InsertSession(
    private val session: Session,
    private val dataSource: DataSourceImpl
) {
    suspend fun execute(): DataResult<Long> {
        val localSession = session.asLocalModel()
        return when (val localResult = dataSource._localDataSource.insertSession(localSession)) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> dataSource.getDataResultErrorFromLocalError(localResult.localError)
        }
    }
}
