package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Version
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * The constructor is private, so instances can only be created from inside this class, including
 * its companion.
 */
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    override suspend fun getVersions(languageId: Long): RepositoryResult<StateFlow<List<Version>>> {
        // All cache and data source work runs on the injected dispatcher, so callers may invoke
        // this from the main thread.
        return withContext(_ioDispatcher) {
            // A miss triggers one load attempt. The check is repeated below because the load may
            // fail and leave the cache empty.
            if (!_cache.isVersionsLoaded(languageId)) {
                loadVersionsToCache(languageId)
            }

            // Still not loaded means the load failed, so a loading error is returned instead of an
            // empty or stale flow.
            if (_cache.isVersionsLoaded(languageId)) {
                RepositoryResult.Success(_cache.getVersions(languageId))
            } else {
                val repositoryError = Error.LOADING_MODEL_ERROR
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(repositoryError)
            }
        }
    }

    override suspend fun getVersion(versionId: Long, languageId: Long): RepositoryResult<StateFlow<Version>> {
        return withContext(_ioDispatcher) {
            // Same pattern as getVersions: the whole language's versions are loaded before one
            // version is looked up.
            if (!_cache.isVersionsLoaded(languageId)) {
                loadVersionsToCache(languageId)
            }

            if (_cache.isVersionsLoaded(languageId)) {
                RepositoryResult.Success(_cache.getVersion(versionId, languageId))
            } else {
                val repositoryError = Error.LOADING_MODEL_ERROR
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(repositoryError)
            }
        }
    }

    override suspend fun saveOrganizations(organizations: List<Organization>, languageId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // First save in local cache (memory)
            _cache.saveOrganizations(organizations, languageId)

            // Convert to Data Source models
            val dataOrganizations = organizations.map { it.asDataModel(languageId) }
            // first() throws NoSuchElementException if asDataModel produced no translations. Only
            // the first translation of each organization, the one built for languageId, is stored.
            val organizationsTranslations = dataOrganizations.map { it.translations.first() }

            // Save organization
            val organizationsResult = _dataSource.upsertOrganizations(dataOrganizations)

            // Translations are upserted only after the organization upsert succeeds. If the
            // translation upsert fails, the organization row and the in-memory cache keep the new
            // values, because nothing is rolled back.
            when (organizationsResult) {
                is DataResult.Success<List<Long>> -> {
                    Log.i("RepositoryImpl", "saveOrganizations() - organizations -> ${organizationsResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(organizationsResult.error)
                }
            }

            // Save organizations translations
            val translationsResult = _dataSource.upsertOrganizationTranslations(organizationsTranslations)

            when (translationsResult) {
                is DataResult.Success<List<Long>> -> {
                    Log.i("RepositoryImpl", "saveOrganizations() - organization translations -> ${translationsResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationsResult.error)
                }
            }

            RepositoryResult.Success(true)
        }
    }

    override suspend fun saveOrganization(organization: Organization, languageId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // First save in local cache (memory)
            _cache.saveOrganization(organization, languageId)

            // Convert to Data Source models
            val dataOrganization = organization.asDataModel(languageId)
            // Throws if the mapped organization has no translations.
            val organizationTranslation = dataOrganization.translations.first()

            // Save organization
            val organizationResult = _dataSource.upsertOrganization(dataOrganization)

            when (organizationResult) {
                is DataResult.Success<Long> -> {
                    Log.i("RepositoryImpl", "saveOrganization() - organization -> ${organizationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                }
            }

            // Save organization translation
            val translationResult = _dataSource.upsertOrganizationTranslation(organizationTranslation)

            when (translationResult) {
                is DataResult.Success<Long> -> {
                    Log.i("RepositoryImpl", "saveOrganization() - organization translation -> ${translationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationResult.error)
                }
            }

            RepositoryResult.Success(true)
        }
    }

    override suspend fun deleteOrganizations(organizations: List<Organization>, languageId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // The cache is only touched when this language's organizations are already loaded.
            // Otherwise the next load reads the data source, which this method updates below.
            if (_cache.isOrganizationsLoaded(languageId)) {
                // First delete in local cache (memory)
                _cache.deleteOrganizations(organizations, languageId)
            }

            // Mapping with languageId means only this language's translations are deleted below.
            val dataOrganizations = organizations.map { it.asDataModel(languageId) }
            val organizationsTranslations = dataOrganizations.map { it.translations.first() }

            // Delete organizations translations
            val translationsResult = _dataSource.deleteOrganizationTranslations(organizationsTranslations)

            when (translationsResult) {
                is DataResult.Success<Int> -> {
                    Log.i("RepositoryImpl", "deleteOrganizations() - organization translations -> ${translationsResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationsResult.error)
                }
            }

            // Translations are deleted before this loop so the lookup sees only translations left
            // in other languages. An Error result is taken as "no translations remain", so the
            // organization row itself is deleted then. Any failure ends the loop early, leaving
            // earlier organizations already deleted.
            for (dataOrganization in dataOrganizations) {
                val organizationWithTranslationsResult = _dataSource.getOrganizationWithTranslationsById(dataOrganization.id)

                // If the organization has another translations, we don't need to delete the organization
                when (organizationWithTranslationsResult) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteOrganizations() - organization has other translations")
                    }

                    is DataResult.Error -> {
                        // So if we have zero translations, we can delete the organization
                        val organizationResult = _dataSource.deleteOrganization(dataOrganization)

                        when (organizationResult) {
                            is DataResult.Success<Int> -> {
                                Log.i("RepositoryImpl", "deleteOrganizations() - organization -> ${organizationResult.data}")
                            }

                            is DataResult.Error -> {
                                return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                            }
                        }
                    }
                }
            }

            RepositoryResult.Success(true)
        }
    }

    companion object {
        @Volatile private var INSTANCE: Repository? = null
    }
}
