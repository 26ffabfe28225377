/*
 * Bulk form of the section translation insert: the list is mapped item by item and sent in a
 * single call, and the Long list or a translated error is returned.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

internal class InsertSectionTranslations(
    private val sectionTranslations: List<SectionTranslation>,
    private val dataSource: DataSourceImpl
) {
    suspend fun execute(): DataResult<List<Long>> {
        // The mapped list keeps the input's order and size.
        val localSectionTranslations = sectionTranslations.map { it.asLocalModel() }
        return when (val localResult =
            dataSource._localDataSource.insertSectionTranslations(localSectionTranslations)) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> dataSource.getDataResultErrorFromLocalError(localResult.localError)
        }
    }
}
