/*
 * Maps sections to local models, upserts them in one local call and returns the Long list or a
 * converted error.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section

suspend fun DataSourceImpl.upsertSections2(sections: List<Section>): DataResult<List<Long>>  {
    val localModels = sections.map { it.asLocalModel() }
    // A LocalResult.Error is returned as a DataResult through getDataResultErrorFromLocalError
    // rather than thrown.
    return when(val result = _localDataSource.upsertSections(localModels)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
