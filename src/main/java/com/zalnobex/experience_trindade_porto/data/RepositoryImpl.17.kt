package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Section
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

private const val TAG1 = "RepositoryImpl"
/**
 * Repository that keeps the per-language cache and the data source in step; every public call
 * switches to the injected dispatcher.
 */
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher,
) : Repository {

    override suspend fun deleteSection(
        section: Section,
        languageId: Long,
    ): RepositoryResult<Boolean> {

        return withContext(_ioDispatcher) {

            // Cache is touched only for languages already loaded; an unloaded language is rebuilt
            // from the data source on its next read.
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSection(section, languageId)
            }

            val dataSection = section.asDataModel(languageId)

            // first() throws if the mapped section has no translations; only this one translation
            // is deleted here.
            val translation = dataSection.translations.first()

            val sectionTranslationResult = _dataSource.deleteSectionTranslation(translation)

            if (sectionTranslationResult is DataResult.Success) {
                Log.i(TAG1, "deleteSection() - section translation -> ${sectionTranslationResult.data}")
            } else if (sectionTranslationResult is DataResult.Error) {
                // Returning here leaves the section row itself in place.
                return@withContext getRepositoryErrorFromDataError(sectionTranslationResult.error)
            }

            // The section itself is deleted only when looking it up with its translations fails.
            val otherSectionTranslations = _dataSource.getSectionWithTranslationsById(dataSection.id)

            // A successful lookup means the section still exists with other translations, so it is
            // kept.
            if (otherSectionTranslations is DataResult.Success) {
                Log.i(TAG1, "deleteSection() - section has other translations")
                return@withContext RepositoryResult.Success(true)
            } else if (otherSectionTranslations !is DataResult.Error) {
                return@withContext RepositoryResult.Success(true)
            }

            val sectionResult = _dataSource.deleteSection(dataSection)

            if (sectionResult is DataResult.Success) {
                Log.i(TAG1, "deleteSection() - section -> ${sectionResult.data}")
            } else if (sectionResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(sectionResult.error)
            }

            RepositoryResult.Success(true)
        }
    }

    override suspend fun deleteSectionById(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean> {

        return withContext(_ioDispatcher) {

            // Same rule as deleteSection: the cache changes only when this language is already
            // loaded.
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSectionById(sectionId, languageId)
            }

            // Removes only the translation for this language; other languages' translations are
            // untouched.
            val sectionTranslationResult = _dataSource.deleteSectionTranslationBySectionIdAndLanguageId(
                sectionId = sectionId,
                languageId = languageId,
            )

            if (sectionTranslationResult is DataResult.Success) {
                Log.i(TAG1, "deleteSectionById() - section translation -> ${sectionTranslationResult.data}")
            } else if (sectionTranslationResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(sectionTranslationResult.error)
            }

            // The section itself is deleted only when looking it up with its translations fails.
            val otherSectionTranslations = _dataSource.getSectionWithTranslationsById(sectionId)

            if (otherSectionTranslations is DataResult.Success) {
                Log.i(TAG1, "deleteSectionById() - section has other translations")
                return@withContext RepositoryResult.Success(true)
            } else if (otherSectionTranslations !is DataResult.Error) {
                return@withContext RepositoryResult.Success(true)
            }

            val sectionResult = _dataSource.deleteSectionById(sectionId)

            if (sectionResult is DataResult.Success) {
                Log.i(TAG1, "deleteSectionById() - section -> ${sectionResult.data}")
            } else if (sectionResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(sectionResult.error)
            }

            RepositoryResult.Success(true)
        }
    }

    override suspend fun getSections(languageId: Long): RepositoryResult<StateFlow<List<Section>>> {
        return withContext(_ioDispatcher) {

            // A failed load is not reported here; the check below decides the result.
            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            // Checked again because loading can fail, which yields LOADING_MODEL_ERROR instead of
            // an empty flow.
            if (_cache.isOrganizationsLoaded(languageId)) {
                return@withContext RepositoryResult.Success(_cache.getSections(languageId))
            } else {
                Log.i(TAG1, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    override suspend fun getSectionsByTourId(
        tourId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<List<Section>>> {
        return withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            if (_cache.isOrganizationsLoaded(languageId)) {
                return@withContext RepositoryResult.Success(
                    _cache.getSectionsByTourId(tourId, languageId)
                )
            } else {
                Log.i(TAG1, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    override suspend fun getSection(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Section?>> {
        return withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            if (_cache.isOrganizationsLoaded(languageId)) {
                return@withContext RepositoryResult.Success(_cache.getSection(sectionId, languageId))
            } else {
                Log.i(TAG1, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    override suspend fun saveItems(
        items: List<Item>,
        languageId: Long,
    ): RepositoryResult<Boolean> {

        return withContext(_ioDispatcher) {

            // Unlike the deletes, the cache is written whether or not this language is loaded, and
            // before the data source succeeds.
            _cache.saveItems(items, languageId)

            val dataItems = items.map { item -> item.asDataModel(languageId) }
            // Takes one translation per item; first() throws if an item maps to no translations.
            // An empty item list gives two empty upserts.
            val dataItemTranslations = dataItems.map { dataItem -> dataItem.translations.first() }

            // Items are upserted before their translations; translations are written only if this
            // step does not fail.
            val itemResult  = _dataSource.upsertItems(dataItems)

            if (itemResult is DataResult.Success) {
                Log.i(TAG1, "saveItems() - items -> ${itemResult.data}")
            } else if (itemResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(itemResult.error)
            }

            // If this fails, the items from the previous step stay upserted and an error is
            // returned.
            val itemTranslationsResult = _dataSource.upsertItemTranslations(dataItemTranslations)

            if (itemTranslationsResult is DataResult.Success) {
                Log.i(TAG1, "saveItems() - item translations -> ${itemTranslationsResult.data}")
            } else if (itemTranslationsResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(itemTranslationsResult.error)
            }

            RepositoryResult.Success(true)
        }
    }
}
