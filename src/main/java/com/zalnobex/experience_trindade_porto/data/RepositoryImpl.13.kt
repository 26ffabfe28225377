package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Tour
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository that keeps a Cache per language in front of the DataSource. All work runs on
 * ioDispatcher, and DataResult errors are turned into RepositoryResult errors.
 */
class RepositoryImpl private constructor(
    private val dataSource: DataSource,
    private val cache: Cache,
    private val ioDispatcher: CoroutineDispatcher,
) : Repository {
    private companion object {
        const val TAG = "RepositoryImpl"

        @Volatile
        private var INSTANCE: Repository? = null
    }

    override suspend fun deleteOrganization(
        organization: Organization,
        languageId: Long,
    ): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            // The cache is changed only for a language that was already loaded. It is changed
            // before the data source, so an Error returned below comes after the cache entry is
            // already gone.
            if (cache.isOrganizationsLoaded(languageId)) {
                cache.deleteOrganization(organization, languageId)
            }

            val dataOrganization = organization.asDataModel(languageId)
            // There should be at least one translation
            val translation = dataOrganization.translations.first()
            val translationResult = dataSource.deleteOrganizationTranslation(translation)
            when (translationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteOrganization() - organization translation -> ${translationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationResult.error)
                }
            }

            // Success here means the organization still has translations in other languages, so
            // its row is kept. Any Error, not only a missing row, leads to deleting the
            // organization itself.
            val otherTranslationsResult = dataSource.getOrganizationWithTranslationsById(dataOrganization.id)
            when (otherTranslationsResult) {
                is DataResult.Success -> {
                    // Organization has other translations, so we don't delete it
                    Log.i(TAG, "deleteOrganization() - organization has other translations")
                }

                is DataResult.Error -> {
                    val organizationResult = dataSource.deleteOrganization(dataOrganization)
                    when (organizationResult) {
                        is DataResult.Success -> {
                            Log.i(TAG, "deleteOrganization() - organization -> ${organizationResult.data}")
                        }

                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                        }
                    }
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    override suspend fun deleteOrganizationById(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            if (cache.isOrganizationsLoaded(languageId)) {
                cache.deleteOrganizationById(organizationId, languageId)
            }

            // Removes just the translation for languageId. The organization row goes only if no
            // other translation is left.
            val translationResult =
                dataSource.deleteOrganizationTranslationByOrganizationIdAndLanguageId(
                    organizationId,
                    languageId,
                )
            when (translationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteOrganizationById() - organization translation -> ${translationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationResult.error)
                }
            }

            // Same rule as in deleteOrganization: an Error here triggers deleting the organization
            // row.
            val otherTranslationsResult = dataSource.getOrganizationWithTranslationsById(organizationId)
            when (otherTranslationsResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteOrganizationById() - organization has other translations")
                }

                is DataResult.Error -> {
                    val organizationResult =
                        dataSource.deleteOrganizationById(
                            organizationId,
                        )
                    when (organizationResult) {
                        is DataResult.Success -> {
                            Log.i(TAG, "deleteOrganizationById() - organization -> ${organizationResult.data}")
                        }

                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                        }
                    }
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    override suspend fun getOrganizations(languageId: Long): RepositoryResult<StateFlow<List<Organization>>> =
        withContext(ioDispatcher) {
            // Loading may fail without throwing, so the cache is checked again below to choose
            // between Success and LOADING_MODEL_ERROR.
            if (!cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            val isOrganizationsLoaded = cache.isOrganizationsLoaded(languageId)

            if (isOrganizationsLoaded) {
                return@withContext RepositoryResult.Success(cache.getOrganizations(languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun getOrganization(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Organization>> =
        withContext(ioDispatcher) {
            // Same two-step check as getOrganizations. The whole language is loaded even when only
            // one organization is requested.
            if (!cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            val isOrganizationsLoaded = cache.isOrganizationsLoaded(languageId)

            if (isOrganizationsLoaded) {
                return@withContext RepositoryResult.Success(cache.getOrganization(organizationId, languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun saveTours(
        tours: List<Tour>,
        languageId: Long,
    ): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            // The cache is updated before anything is written to the data source. An Error below
            // does not roll it back.
            cache.saveTours(tours, languageId)
            val dataTours = tours.map { it.asDataModel(languageId) }

            // There should only be one translation for each tour
            val tourTranslations = dataTours.map { it.translations.first() }

            // Tours are written before their translations. If this fails, no translations are
            // written. If the translation write fails, the tours stay stored.
            val tourResult = dataSource.upsertTours(dataTours)
            when (tourResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveTours() - tours -> ${tourResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(tourResult.error)
                }
            }

            val tourTranslationResult = dataSource.upsertTourTranslations(tourTranslations)
            when (tourTranslationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveTours() - tour translations -> ${tourTranslationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(tourTranslationResult.error)
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

}
