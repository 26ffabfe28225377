/*
 * Updates one section through the local data source after mapping it to its local model, then
 * turns the LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section

internal suspend fun DataSourceImpl.updateSectionResult(section: Section): DataResult<Int> {
    val localSection = section.asLocalModel()
    // Errors reuse the shared local-to-data error mapping.
    return when (val localResult = _localDataSource.updateSection(section = localSection)) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
