package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization
import com.zalnobex.data_source.model.OrganizationTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Runs the organization and translation operations of the local data source on the
// IO dispatcher and maps their local results into data results.
internal class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {
    /**
     * Every method below switches to the injected IO dispatcher for the local call. A local
     * failure is converted to a data error rather than thrown.
     */
    override suspend fun getOrganizationWithTranslationByOrganizationIdAndLanguageId(
        id: Long,
        languageId: Long
    ): DataResult<Organization> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.getOrganizationWithTranslationByOrganizationIdAndLanguageId(
                id,
                languageId)){
                is LocalResult.Success -> {
                    // Each map entry pairs a local organization with its local translations. Both
                    // sides are converted, and the translations are appended to that
                    // organization's translations list. For example, one entry with two
                    // translations yields one Organization carrying those two translations.
                    val mergedOrganizationWithTranslations = result.data.entries.map { organization ->
                        organization.value.map { it.asDataModel() }
                            .let { organization.key.asDataModel().apply { translations.addAll(it) } }
                    }
                    // An empty map means nothing matched the id and language. It becomes an error
                    // instead of a success, so callers never receive a missing organization. When
                    // the map holds several entries, only the first merged one is returned and the
                    // rest are dropped.
                    if (mergedOrganizationWithTranslations.isNotEmpty()){
                        DataResult.Success(mergedOrganizationWithTranslations[0])
                    }else{
                        // This reuses the same local-to-data error conversion as a failed query,
                        // so an empty result looks to callers like a loading failure.
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Items are converted one for one, and the local source's list of ids is returned unchanged.
     */
    override suspend fun insertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.insertOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.insertOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * The Int from the local source is passed through unchanged.
     */
    override suspend fun updateOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.updateOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.updateOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Like the inserts, this returns the local source's id list without change.
     */
    override suspend fun upsertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.upsertOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.upsertOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.deleteOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * The id goes straight to the local source, so no model conversion is needed.
     */
    override suspend fun deleteOrganizationTranslationsByOrganizationId(organizationId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.deleteOrganizationTranslationsByOrganizationId(
                organizationId)){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.deleteOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Both ids are passed straight through, and the returned Int is not checked here.
     */
    override suspend fun deleteOrganizationTranslationByOrganizationIdAndLanguageId(
        organizationId: Long,
        languageId: Long
    ): DataResult<Int> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.deleteOrganizationTranslationByOrganizationIdAndLanguageId(
                organizationId,
                languageId)){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Each local row is converted to a data model. An empty list stays a successful empty result,
     * because there is no emptiness check here, unlike the single-organization lookup.
     */
    override suspend fun getOrganizationTranslations(): DataResult<List<OrganizationTranslation>> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.getOrganizationTranslations()){
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Translations for one organization are converted the same way. No match gives an empty
     * success, not an error.
     */
    override suspend fun getOrganizationTranslationsByOrganizationId(organizationId: Long): DataResult<List<OrganizationTranslation>> =
        withContext(_ioDispatcher) {
            when(val result = _localDataSource.getOrganizationTranslationsByOrganizationId(
                organizationId)){
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

}
