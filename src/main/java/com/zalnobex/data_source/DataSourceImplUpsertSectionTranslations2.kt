/*
 * Maps a list of section translations to local models, upserts them in one local call and re-wraps
 * the outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

suspend fun DataSourceImpl.upsertSectionTranslations2(sectionTranslations: List<SectionTranslation>): DataResult<List<Long>>  {
    // map keeps the input order, and an empty list still reaches the local call.
    val localModels = sectionTranslations.map { it.asLocalModel() }
    return when(val result = _localDataSource.upsertSectionTranslations(localModels)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
