/*
 * Converts organizations to their local models, has the local data source update them, and turns
 * its LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization

internal suspend fun DataSourceImpl.updateOrganizationsResult(organizations: List<Organization>): DataResult<Int> {
    val localOrganizations = organizations.map(transform = Organization::asLocalModel)
    // The when covers both LocalResult cases, passing the success Int through untouched and
    // sending any error through the shared error mapping.
    return when (val localResult = _localDataSource.updateOrganizations(organizations = localOrganizations)) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localError = localResult.localError)
    }
}
