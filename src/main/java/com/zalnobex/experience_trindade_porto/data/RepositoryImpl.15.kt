package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.Tour
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository backed by DataSource, with a per-language cache in front of it. Every public call
 * switches to _ioDispatcher, so callers may use any dispatcher.
 */
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {
    companion object {

        @Volatile
        private var INSTANCE: Repository? = null
    }

    override suspend fun deleteTour(
        tour: Tour,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        // The cache is changed only for a language whose organizations are already loaded. It is
        // changed before the data source call, so an error returned below leaves the tour already
        // gone from the cache.
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteTour(tour, languageId)
        }

        val dataTour = tour.asDataModel(languageId)
        // Only the first mapped translation is deleted. first() throws if the mapped tour has no
        // translations.
        val translation = dataTour.translations.first()

        // The translation goes first, so the lookup below can tell whether any other translation
        // still exists.
        when(val translationResult = _dataSource.deleteTourTranslation(translation)) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteTour() - tour translation -> ${translationResult.data}"
            )
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        // The tour itself is deleted only when no translation of it is left
        when(val otherResult =
            _dataSource.getTourWithTranslationsById(dataTour.id)
        ) {
            is DataResult.Success -> Log.i("RepositoryImpl", "deleteTour() - tour has other translations")

            is DataResult.Error ->
                when (val tourResult = _dataSource.deleteTour(dataTour)) {
                    is DataResult.Success -> Log.i("RepositoryImpl", "deleteTour() - tour -> ${tourResult.data}")
                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(tourResult.error)
                }
        }

        RepositoryResult.Success(true)
    }

    override suspend fun deleteTourById(
        tourId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            // As in deleteTour, the cache entry is removed before the data source calls.
            _cache.deleteTourById(tourId, languageId)
        }

        when(val translationResult =
            _dataSource.deleteTourTranslationByTourIdAndLanguageId(tourId, languageId)
        ) {
            is DataResult.Success -> Log.i("RepositoryImpl", "deleteTourById() - tour translation -> ${translationResult.data}")
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        // The tour itself is deleted only when no translation of it is left
        when(val otherResult =
            _dataSource.getTourWithTranslationsById(tourId)
        ) {
            is DataResult.Success -> Log.i("RepositoryImpl", "deleteTourById() - tour has other translations")

            is DataResult.Error ->
                when (val tourResult = _dataSource.deleteTourById(tourId)) {
                    is DataResult.Success -> Log.i("RepositoryImpl", "deleteTourById() - tour -> ${tourResult.data}")
                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(tourResult.error)
                }
        }

        RepositoryResult.Success(true)
    }

    override suspend fun getTours(
        languageId: Long
    ): RepositoryResult<StateFlow<List<Tour>>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            // Loading is tried once per call, so the flag is checked again afterwards. A failed
            // load ends as LOADING_MODEL_ERROR.
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            // The cache's StateFlow is returned, so collectors see later cache changes, such as
            // deletions.
            RepositoryResult.Success(_cache.getTours(languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun getToursByOrganizationId(
        organizationId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<List<Tour>>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            RepositoryResult.Success(_cache.getToursByOrganizationId(organizationId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun getTour(
        tourId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<Tour>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            RepositoryResult.Success(_cache.getTour(tourId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun saveSections(
        sections: List<Section>,
        languageId: Long
    ): RepositoryResult<Boolean>  = withContext(_ioDispatcher) {
        // The cache is saved first and stays saved even if an upsert below fails.
        _cache.saveSections(sections, languageId)

        val dataSections = sections.map { it.asDataModel(languageId) }
        // first() throws for any section mapped without translations.
        val translations = dataSections.map { it.translations.first() }

        // Sections are upserted before their translations. If the translation upsert fails, the
        // sections stay written.
        when(val upsertResult = _dataSource.upsertSections(dataSections)) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "saveSections() - sections -> ${upsertResult.data}"
            )
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(upsertResult.error)
        }

        when(val translationResult = _dataSource.upsertSectionTranslations(translations)) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "saveSections() - section translations -> ${translationResult.data}"
            )
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        RepositoryResult.Success(true)
    }

}
