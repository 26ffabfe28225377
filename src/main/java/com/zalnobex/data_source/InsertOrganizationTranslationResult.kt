/*
 * Maps an organization translation to its local model, inserts it through the local data source,
 * and converts the LocalResult to a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.OrganizationTranslation

internal suspend fun DataSourceImpl.insertOrganizationTranslationResult(
    translation: OrganizationTranslation,
): DataResult<Long> {
    val translationLocal = translation.asLocalModel()
    // The local error is converted by getDataResultErrorFromLocalError, and success data passes
    // through unchanged.
    return when (val result = _localDataSource.insertOrganizationTranslation(translationLocal)) {
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        is LocalResult.Success -> DataResult.Success(result.data)
    }
}
