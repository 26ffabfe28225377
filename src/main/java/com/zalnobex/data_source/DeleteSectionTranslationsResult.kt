/*
 * Deletes several section translations in one local data source call and reports the outcome as a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

suspend fun DataSourceImpl.deleteSectionTranslationsResult(sectionTranslations: List<SectionTranslation>): DataResult<Int> {
    // Items are converted to local models in list order, and a success Int is returned unchanged.
    return when(val localResult =  _localDataSource.deleteSectionTranslations(sectionTranslations.map { it.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
