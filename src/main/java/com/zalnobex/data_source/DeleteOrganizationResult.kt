/*
 * Deletes one organization through the local data source and turns the LocalResult it returns into
 * a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization

suspend fun DataSourceImpl.deleteOrganizationResult(organization: Organization): DataResult<Int> {
    // A success keeps its Int unchanged, and an error is translated by
    // getDataResultErrorFromLocalError.
    return when(val localResult =  _localDataSource.deleteOrganization(organization.asLocalModel())) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
