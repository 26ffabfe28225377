package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Language
import com.zalnobex.domain.model.Version
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        private const val TAG = "RepositoryImpl"

        @Volatile
        private var INSTANCE: Repository? = null

        /**
         * Once an instance exists, later calls return it and ignore the arguments they pass. The
         * volatile read skips the lock on that path.
         */
        fun getInstance(
            dataSource: DataSource,
            cache: Cache,
            ioDispatcher: CoroutineDispatcher
        ): Repository {
            return INSTANCE ?: synchronized(this) {
                // This second check inside the lock stops two threads that both saw null from each
                // building an instance.
                INSTANCE
                    ?: RepositoryImpl(dataSource, cache, ioDispatcher).also { INSTANCE = it }
            }
        }
    }

    override suspend fun saveLanguage(language: Language): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is written before the DataSource is called and is not rolled back, so it
            // keeps the language even when the upsert returns an error.
            _cache.saveLanguage(language)
            // Converting to DataModel and then saving on the DataSource
            val res = _dataSource.upsertLanguage(language.asDataModel())
            with(res) {
                if (res is DataResult.Success) {
                    Log.i(TAG, "saveLanguage() - language -> ${res.data}")
                    RepositoryResult.Success(true)
                } else {
                    // Any result that is not Success is treated as an Error, and the cast throws
                    // for any other subtype.
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    override suspend fun deleteLanguages(languages: List<Language>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Updating the cache if it's being used
            if (_cache.isLanguagesLoaded()) {
                _cache.deleteLanguages(languages)
            }

            // Converting to DataModel
            val dataModels = languages.map { it.asDataModel() }

            // Deleting from DataSource
            val res = _dataSource.deleteLanguages(dataModels)
            with(res) {
                if (this is DataResult.Success) {
                    Log.i(TAG, "deleteLanguages() - languages -> ${res.data}")
                    RepositoryResult.Success(true)
                } else {
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    override suspend fun deleteLanguage(language: Language): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Updating the cache if it's being used
            if (_cache.isLanguagesLoaded()) {
                _cache.deleteLanguage(language)
            }

            // Converting to DataModel
            val dataModel = language.asDataModel()

            // Deleting from DataSource
            val res = _dataSource.deleteLanguage(dataModel)
            with(res) {
                if (this is DataResult.Success) {
                    Log.i(TAG, "deleteLanguage() - language -> ${res.data}")
                    RepositoryResult.Success(true)
                } else {
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    override suspend fun deleteLanguageById(languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Updating the cache if it's being used
            if (_cache.isLanguagesLoaded()) {
                _cache.deleteLanguageById(languageId)
            }
            // Deleting from DataSource
            val res = _dataSource.deleteLanguageById(languageId)
            with(res) {
                if (this is DataResult.Success) {
                    Log.i(TAG, "deleteLanguageById() - language -> ${res.data}")
                    RepositoryResult.Success(true)
                } else {
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    override suspend fun getLanguages(): RepositoryResult<StateFlow<List<Language>>> =
        withContext(_ioDispatcher) {
            // Loading to local cache
            if (!_cache.isLanguagesLoaded()) {
                loadLanguagesToCache()
            }

            // This is checked again because loading may leave the cache unloaded. In that case the
            // call fails instead of returning an empty flow.
            if (_cache.isLanguagesLoaded()) {
                RepositoryResult.Success(_cache.getLanguages())
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun getLanguage(languageId: Long): RepositoryResult<StateFlow<Language?>> =
        withContext(_ioDispatcher) {
            // Loading to local cache
            if (!_cache.isLanguagesLoaded()) {
                loadLanguagesToCache()
            }

            if (_cache.isLanguagesLoaded()) {
                RepositoryResult.Success(_cache.getLanguage(languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun saveVersions(
        versions: List<Version>,
        languageId: Long
    ): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Saving to cache
            _cache.saveVersions(versions, languageId)

            val dataVersions = versions.map {
                it.asDataModel(languageId)
            }

            val dataVersionTranslations = dataVersions.map {
                // Only the first translation of each version is saved. first() throws
                // NoSuchElementException for a version with no translations.
                it.translations.first()
            }

            // Saving to DataSource
            // Versions
            val res = _dataSource.upsertVersions(dataVersions)

            // Versions are upserted before their translations. A failure here returns at once, so
            // no translations are written.
            with(res) {
                if (res is DataResult.Success) {
                    Log.i(TAG, "saveVersions() - versions -> ${res.data}")
                } else if (res is DataResult.Error) {
                    return@withContext getRepositoryErrorFromDataError(res.error)
                }
            }

            // Version translations
            val res2 = _dataSource.upsertVersionTranslations(dataVersionTranslations)
            with(res2) {
                if (res2 is DataResult.Success) {
                    Log.i(TAG, "saveVersions() - version translations -> ${res2.data}")
                } else if (res2 is DataResult.Error) {
                    // By this point the versions are already upserted, so an error here leaves
                    // versions stored without their translations.
                    return@withContext getRepositoryErrorFromDataError(res2.error)
                }
            }

            // This is reached only when both upserts succeeded.
            RepositoryResult.Success(true)
        }
}
