/*
 * Inserts one section: it is mapped to its local model and passed to the local data source, and
 * the single Long result or a translated error comes back as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section

internal class InsertSection(private val section: Section, private val dataSource: DataSourceImpl) {
    suspend fun execute(): DataResult<Long> {
        val localSection = section.asLocalModel()
        return when (val localResult = dataSource._localDataSource.insertSection(localSection)) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> dataSource.getDataResultErrorFromLocalError(localResult.localError)
        }
    }
}
