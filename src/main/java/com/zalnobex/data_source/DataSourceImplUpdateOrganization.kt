/*
 * Maps one organization to its local model, updates it locally and turns the local outcome into a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization

/**
 * Success data passes through unchanged, and a local error is converted by
 * getDataResultErrorFromLocalError.
 */
suspend fun DataSourceImpl.updateOrganization(organization: Organization): DataResult<Int> =
    when (val updateResult =
        _localDataSource.updateOrganization(localOrganization = organization.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(updateResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(updateResult.localError)
    }
