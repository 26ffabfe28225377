/*
 * Converts organizations to local models, inserts them with one local data source call and turns
 * its LocalResult into a DataResult carrying the returned Long list.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization

internal class InsertOrganizations(private val organizations: List<Organization>, private val dataSource: DataSourceImpl) {
    suspend fun execute(): DataResult<List<Long>> {
        val localOrganizations = organizations.map { it.asLocalModel() }
        // No else branch is needed because Success and Error are the only LocalResult cases, and
        // an error goes to getDataResultErrorFromLocalError on the same DataSourceImpl.
        return when (val localResult = dataSource._localDataSource.insertOrganizations(localOrganizations)) {
            is LocalResult.Success -> {
                DataResult.Success(localResult.data)
            }

            is LocalResult.Error -> dataSource.getDataResultErrorFromLocalError(localResult.localError)
        }
    }
}
