/*
 * Maps every section to its local model, hands the list to the local data source in one update
 * call, and converts the LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section

internal suspend fun DataSourceImpl.updateSectionsResult(sections: List<Section>): DataResult<Int> {
    // The mapping keeps list order and size.
    val localSections = sections.map(transform = Section::asLocalModel)
    return when (val localResult = _localDataSource.updateSections(sections = localSections)) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
