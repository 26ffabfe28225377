/*
 * Inserts a single section translation by mapping it to its local model and forwarding it to the
 * local data source owned by DataSourceImpl.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

internal class InsertSectionTranslation(
    private val sectionTranslation: SectionTranslation,
    private val dataSource: DataSourceImpl
) {
    suspend fun execute(): DataResult<Long> {
        val localSectionTranslation = sectionTranslation.asLocalModel()
        // On success the Long from the local source is kept as it is, and on error the data source
        // translates the local error.
        return when (val localResult = dataSource._localDataSource.insertSectionTranslation(localSectionTranslation)) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> dataSource.getDataResultErrorFromLocalError(localResult.localError)
        }
    }
}
