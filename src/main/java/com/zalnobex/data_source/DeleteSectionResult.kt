/*
 * Deletes one section through the local data source and reports success or error as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section

suspend fun DataSourceImpl.deleteSectionResult(section: Section): DataResult<Int> {
    // The section is passed in the local model form produced by asLocalModel.
    return when(val localResult =  _localDataSource.deleteSection(section.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
