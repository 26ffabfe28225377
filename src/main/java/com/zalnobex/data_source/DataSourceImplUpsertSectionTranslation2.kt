/*
 * Maps one section translation to its local model, upserts it locally and re-wraps the outcome as
 * a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SectionTranslation

suspend fun DataSourceImpl.upsertSectionTranslation2(sectionTranslation: SectionTranslation): DataResult<Long>  {
    val localModel = sectionTranslation.asLocalModel()
    // A success passes its Long through unchanged, and an error goes to
    // getDataResultErrorFromLocalError.
    return when(val result = _localDataSource.upsertSectionTranslation(localModel)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
