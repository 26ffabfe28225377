/*
 * Maps sections to local models and inserts the whole list with one local data source call,
 * returning its Long list on success.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section

internal class InsertSections(private val sections: List<Section>, private val dataSource: DataSourceImpl) {
    suspend fun execute(): DataResult<List<Long>> {
        // An empty list maps to an empty list and is still sent to the local source.
        val localSections = sections.map { it.asLocalModel() }
        return when (val localResult = dataSource._localDataSource.insertSections(localSections)) {
            is LocalResult.Success -> {
                DataResult.Success(localResult.data)
            }

            is LocalResult.Error -> dataSource.getDataResultErrorFromLocalError(localResult.localError)
        }
    }
}
