/*
 * Maps a list of organization translations to local models, updates them through one local call
 * and returns the outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.OrganizationTranslation

/**
 * The mapped list has the same size and order as the input, and an empty input is still sent on.
 */
suspend fun DataSourceImpl.updateOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<Int> =
    when (val updateResult =
        _localDataSource.updateOrganizationTranslations(localOrganizationTranslations = organizationTranslations.map { organizationTranslation: OrganizationTranslation ->
            organizationTranslation.asLocalModel()
        })) {
        is LocalResult.Success -> DataResult.Success(updateResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updateResult.localError)
    }
