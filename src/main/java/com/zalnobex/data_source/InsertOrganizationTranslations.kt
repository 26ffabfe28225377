/*
 * Converts organization translations to their local models, inserts them through the local data
 * source held by DataSourceImpl and returns the resulting Long list as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.OrganizationTranslation

internal class InsertOrganizationTranslations(
    private val organizationTranslations: List<OrganizationTranslation>,
    private val dataSource: DataSourceImpl
) {
    suspend fun execute(): DataResult<List<Long>> {
        // Every item is mapped before the insert call, so an exception thrown while mapping stops
        // the call before the local source is reached.
        val localOrganizationTranslations =
            organizationTranslations.map { it.asLocalModel() }
        return when (val localResult =
            dataSource._localDataSource.insertOrganizationTranslations(localOrganizationTranslations)) {
            is LocalResult.Success -> {
                DataResult.Success(localResult.data)
            }

            is LocalResult.Error -> dataSource.getDataResultErrorFromLocalError(localResult.localError)
        }
    }
}
