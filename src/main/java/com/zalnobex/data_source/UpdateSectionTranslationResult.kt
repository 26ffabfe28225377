/*
 * Persists a single section translation: the domain object is mapped to its local model and
 * written by the local data source, and the LocalResult is converted into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

internal suspend fun DataSourceImpl.updateSectionTranslationResult(
    sectionTranslation: SectionTranslation
): DataResult<Int> {
    val localSectionTranslation = sectionTranslation.asLocalModel()
    // A success keeps its Int as is.
    return when (val localResult = _localDataSource.updateSectionTranslation(
        sectionTranslation = localSectionTranslation
    )) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
