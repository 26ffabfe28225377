/*
 * Deletes several organizations together through the local data source and returns a DataResult
 * built from its LocalResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization

suspend fun DataSourceImpl.deleteOrganizationsResult(organizations: List<Organization>): DataResult<Int> {
    // A success carries the local Int as is, and errors go through
    // getDataResultErrorFromLocalError.
    return when(val localResult =  _localDataSource.deleteOrganizations(organizations.map { it.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
