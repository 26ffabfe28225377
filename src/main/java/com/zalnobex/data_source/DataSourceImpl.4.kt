package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Organization
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Adapts LocalDataSource to DataSource. Each call runs on _ioDispatcher, converts Organization to
 * or from its local model, and turns every LocalResult.Error into a DataResult through
 * getDataResultErrorFromLocalError, so local error values never reach callers directly.
 */
@Suppress("unused")
class DataSourceImpl internal constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null
    }

    // Organizations operations
    override suspend fun insertOrganizations(organizations: List<Organization>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // map keeps input order, so the returned ids can be paired with the given
            // organizations by position if the local source preserves that order.
            when (val result = _localDataSource.insertOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertOrganization(organization: Organization): DataResult<Long> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.insertOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateOrganizations(organizations: List<Organization>): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.updateOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateOrganization(organization: Organization): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.updateOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertOrganizations(organizations: List<Organization>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.upsertOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertOrganization(organization: Organization): DataResult<Long> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.upsertOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizations(organizations: List<Organization>): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganization(organization: Organization): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteOrganizationById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Translations are not loaded here. Use the WithTranslations variants when they are needed.
     */
    override suspend fun getOrganizations(): DataResult<List<Organization>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getOrganizations()) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Unlike getOrganizationWithTranslationsById, this returns the model without translations
     * attached.
     */
    override suspend fun getOrganizationById(id: Long): DataResult<Organization> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getOrganizationById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationsWithTranslations(): DataResult<List<Organization>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getOrganizationsWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(
                    result.data.map { map ->
                        map.key.asDataModel().apply {
                            // Each key's model is freshly mapped, so appending its own translation
                            // list cannot affect other entries. This relies on translations being
                            // a mutable collection on the data model.
                            translations.addAll(map.value.map { it.asDataModel() })
                        }
                    }
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Organization>> =
        withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.getOrganizationsWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map { map ->
                    map.key.asDataModel().apply {
                        // The language filter is applied by the local source. Here each
                        // organization only gets the translations returned for it.
                        translations.addAll(map.value.map { it.asDataModel() })
                    }
                })

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationWithTranslationsById(id: Long): DataResult<Organization> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getOrganizationWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    // The local result maps each organization to its translations. An id lookup is
                    // expected to yield at most one entry, and only the first is used if there are
                    // more.
                    val models = result.data.map { map ->
                        map.key.asDataModel().apply {
                            translations.addAll(map.value.map { it.asDataModel() })
                        }
                    }
                    // An empty map means no organization matched the id. That is reported as
                    // LOADING_MODEL_ERROR rather than as a Success with no value.
                    if (models.isNotEmpty())
                        DataResult.Success(models[0])
                    else
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

}
