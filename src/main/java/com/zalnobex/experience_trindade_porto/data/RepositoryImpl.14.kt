package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Tour
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Tour save and delete operations, which write to the data source and the cache.
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher,
) : Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null

        fun getInstance(
            dataSource: DataSource,
            cache: Cache,
            ioDispatcher: CoroutineDispatcher,
        ): Repository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: RepositoryImpl(
                    dataSource,
                    cache,
                    ioDispatcher
                ).also {
                    INSTANCE = it
                }
            }
        }
    }

    override suspend fun saveTour(tour: Tour, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is written first and is not undone if either data source upsert below
            // fails.
            _cache.saveTour(tour, languageId)

            val dataTour = asDataModel(tour, languageId)
            // first() throws NoSuchElementException if the mapped tour has no translations. Only
            // that first translation is saved.
            val translation = dataTour.translations.first()

            // The tour row is upserted before its translation. If it fails, the translation is
            // never written.
            when (val result = _dataSource.upsertTour(dataTour)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveTour() - tour -> ${result.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(result.error)
            }

            when (val result = _dataSource.upsertTourTranslation(translation)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveTour() - tour translation -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }

    override suspend fun deleteTours(
        tours: List<Tour>,
        languageId: Long
    ): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is only touched when this language's organizations are already loaded.
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteTours(tours, languageId)
            }

            val list = tours.map { asDataModel(it, languageId) }
            val translations = list.map { it.translations.first() }

            // Translations are deleted before the per-tour lookup below, so that lookup sees only
            // the translations that remain.
            when (val result = _dataSource.deleteTourTranslations(translations)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteTours() - tour translations -> ${result.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(result.error)
            }

            // A tour is only deleted once it has no translations left
            list.forEach { dataTour ->
                when (val result = _dataSource.getTourWithTranslationsById(dataTour.id)) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteTours() - tour has other translations")
                    }
                    is DataResult.Error -> {
                        // Any Error from the lookup, not only "not found", leads to deleting the
                        // tour.
                        when (val resultTour = _dataSource.deleteTour(dataTour)) {
                            is DataResult.Success -> {
                                Log.i("RepositoryImpl", "deleteTours() - tour -> ${resultTour.data}")
                            }
                            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(resultTour.error)
                        }
                    }
                }
            }

            // An empty list still calls deleteTourTranslations with an empty list and succeeds if
            // that call does.
            RepositoryResult.Success(true)
        }

    override suspend fun deleteToursByOrganizationId(
        organizationId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteToursByOrganizationId(organizationId, languageId)
        }

        when (val resultTours =
            _dataSource.getToursWithTranslationsByOrganizationIdAndLanguageId(
                organizationId,
                languageId
            )) {
            is DataResult.Success -> {
                // Each fetched tour must carry at least one translation, or first() throws.
                val translations = resultTours.data.map { it.translations.first() }

                when (val result = _dataSource.deleteTourTranslations(translations)) {
                    is DataResult.Success -> {
                        Log.i(
                            "RepositoryImpl",
                            "deleteToursByOrganizationId() - tour translations -> ${result.data}"
                        )
                    }
                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(result.error)
                }

                resultTours.data.forEach { dataTour ->
                    when (val result = _dataSource.getTourWithTranslationsById(dataTour.id)) {
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteTours() - tour has other translations")
                        }
                        is DataResult.Error -> {
                            when (val resultTour = _dataSource.deleteTour(dataTour)) {
                                is DataResult.Success -> {
                                    Log.i(
                                        "RepositoryImpl",
                                        "deleteTours() - tour -> ${resultTour.data}"
                                    )
                                }
                                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(resultTour.error)
                            }
                        }
                    }
                }

                RepositoryResult.Success(true)
            }
            is DataResult.Error -> getRepositoryErrorFromDataError(resultTours.error)
        }
    }

}
