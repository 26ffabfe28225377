/*
 * Batch version of the section translation update: each translation is mapped to its local model,
 * and the whole list goes to the local data source in one call.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

internal suspend fun DataSourceImpl.updateSectionTranslationsResult(
    sectionTranslations: List<SectionTranslation>
): DataResult<Int> {
    val localSectionTranslations = sectionTranslations.map(transform = SectionTranslation::asLocalModel)
    // The LocalResult becomes a DataResult, with errors translated by the shared helper.
    return when (val localResult = _localDataSource.updateSectionTranslations(
        sectionTranslations = localSectionTranslations
    )) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
