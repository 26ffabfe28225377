/*
 * Deletes one organization translation through the local data source and wraps the LocalResult
 * outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.OrganizationTranslation

suspend fun DataSourceImpl.deleteOrganizationTranslationResult(organizationTranslation: OrganizationTranslation): DataResult<Int> {
    // The translation is first converted with asLocalModel, the form the local source accepts.
    return when(val localResult =  _localDataSource.deleteOrganizationTranslation(organizationTranslation.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
