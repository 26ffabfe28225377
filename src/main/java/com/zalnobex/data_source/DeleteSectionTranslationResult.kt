/*
 * Deletes one section translation through the local data source and translates its result into a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

suspend fun DataSourceImpl.deleteSectionTranslationResult(sectionTranslation: SectionTranslation): DataResult<Int> {
    // A local error becomes the return value through getDataResultErrorFromLocalError.
    return when(val localResult =  _localDataSource.deleteSectionTranslation(sectionTranslation.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
