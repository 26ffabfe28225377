/*
 * Deletes several organization translations in a single local data source call and returns a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.OrganizationTranslation

suspend fun DataSourceImpl.deleteOrganizationTranslationsResult(organizationTranslations: List<OrganizationTranslation>): DataResult<Int> {
    // Each item is mapped to its local model in list order, and an empty list is passed on as
    // empty.
    return when(val localResult =  _localDataSource.deleteOrganizationTranslations(organizationTranslations.map { it.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(data = localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
