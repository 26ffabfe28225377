/*
 * Converts an organization to its local model, inserts it through the local data source, and
 * returns the resulting Long wrapped in DataResult.Success.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization

internal suspend fun DataSourceImpl.insertOrganizationResult(
    organization: Organization,
): DataResult<Long> {
    val localOrganization = organization.asLocalModel()
    // A LocalResult.Error becomes a DataResult error through getDataResultErrorFromLocalError.
    return when (val result = _localDataSource.insertOrganization(localOrganization)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
