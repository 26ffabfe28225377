/*
 * Maps one organization translation to its local model, updates it through the local data source
 * and returns the outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.OrganizationTranslation

/**
 * Only the two LocalResult cases are handled: success keeps its Int, and an error is converted.
 */
suspend fun DataSourceImpl.updateOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Int> =
    when (val updateResult =
        _localDataSource.updateOrganizationTranslation(localOrganizationTranslation = organizationTranslation.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(updateResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updateResult.localError)
    }
