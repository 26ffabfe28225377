package com.zalnobex.data_source

import android.content.Context
import com.zalnobex.data_source.data_store.ApplicationDataSettings
import com.zalnobex.data_source.data_store.ApplicationDataSettingsImpl
import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalDataSourceImpl
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asDataStoreModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.AppSettings
import com.zalnobex.data_source.model.Language
import com.zalnobex.data_source.model.Version
import com.zalnobex.data_source.remote.RemoteDataSource
import com.zalnobex.data_source.remote.RemoteDataSourceImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Single process-wide facade over the local database, the settings store and the remote source.
 * Every public call switches to the IO dispatcher, so callers may invoke it from the main thread.
 * Local failures come back as values, not exceptions.
 */
class DataSourceImpl private constructor(
    private val _remoteDataSource: RemoteDataSource,
    private val _localDataSource: LocalDataSource,
    private val _applicationDataSettings: ApplicationDataSettings,
    private val _ioDispatcher : CoroutineDispatcher
) : DataSource {

    companion object {
        /**
         * For Singleton instantiation.
         */
        @Volatile private var INSTANCE: DataSource? = null

        /**
         * Only the first call's context and appPackageName take effect; once INSTANCE is set,
         * later calls return it and ignore their arguments.
         */
        fun getInstance(context: Context, appPackageName: String): DataSource {
            // Every call takes the lock, even after INSTANCE is set, so two first callers cannot
            // both build an instance.
            return synchronized(this) {
                // The local source, the settings store and the remote source are fetched from
                // their own getInstance only when no instance exists yet.
                INSTANCE ?: DataSourceImpl(RemoteDataSourceImpl.getInstance(),
                    LocalDataSourceImpl.getInstance(context, appPackageName),
                    ApplicationDataSettingsImpl.getInstance(context, appPackageName),
                    Dispatchers.IO)
                    .also {
                        // Assigned inside the lock, and INSTANCE is volatile, so a caller that
                        // enters the lock next sees the instance and does not build a second one.
                        INSTANCE = it
                    }
            }
        }
    }

    /**
     * Always reports Success(true) when the save returns. An exception thrown by the settings
     * store is not turned into an error result; it propagates to the caller.
     */
    override suspend fun saveAppSettings(appSettings: AppSettings): DataResult<Boolean> =
        withContext(_ioDispatcher) {
            _applicationDataSettings.saveAppSettings(appSettings.asDataStoreModel())
            DataResult.Success(true)
        }

    /**
     * No error branch here either: whatever the settings store returns is mapped and wrapped as
     * Success, and a thrown exception reaches the caller.
     */
    override suspend fun getAppSettings(): DataResult<AppSettings> =
        withContext(_ioDispatcher) {
            val appSettings = _applicationDataSettings.getAppSettings()
            DataResult.Success(appSettings.asDataModel())
        }

    //For Language Model
    override suspend fun insertLanguages(languages: List<Language>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            // Each Language is mapped to its local model before the call, so the list passed down
            // has the same size and order as the input. An empty list is passed through unchanged.
            when (val languageResult = _localDataSource.insertLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    // Every LocalResult.Error in this class goes through the same translation, so
                    // all callers see one DataResult error shape.
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun insertLanguage(language: Language): DataResult<Long> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.insertLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun updateLanguages(languages: List<Language>): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.updateLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun updateLanguage(language: Language): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.updateLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun upsertLanguages(languages: List<Language>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.upsertLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun upsertLanguage(language: Language): DataResult<Long> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.upsertLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun deleteLanguages(languages: List<Language>): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.deleteLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun deleteLanguage(language: Language): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.deleteLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun deleteLanguageById(id: Long): DataResult<Int> =

        withContext(_ioDispatcher) {

            // Deletes by key without building a model. The count comes straight from the local
            // source.
            when (val languageResult = _localDataSource.deleteLanguageById(id)) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun getLanguages(): DataResult<List<Language>> =

        withContext(_ioDispatcher) {

            when (val languageResult = _localDataSource.getLanguages()) {
                is LocalResult.Success -> {
                    // Each local row is mapped back to the data model, keeping its order. An empty
                    // table gives Success with an empty list, not an error.
                    DataResult.Success(languageResult.data.map {  local_language ->
                        local_language.asDataModel()
                    })
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun getLanguageById(id: Long): DataResult<Language> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.getLanguageById(id)) {
                is LocalResult.Success -> {
                    // A failed lookup arrives from the local source as LocalResult.Error and is
                    // translated like any other local failure. Success here always carries a value
                    // to map.
                    DataResult.Success(languageResult.data.asDataModel())
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun getLanguageByCode(code: String): DataResult<Language> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.getLanguageByCode(code)) {
                is LocalResult.Success -> {
                    // Same contract as the lookup by id: Success is mapped to the data model, and
                    // any local failure goes through the shared error translation.
                    DataResult.Success(languageResult.data.asDataModel())
                }
                is LocalResult.Error -> {

                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    //For Version Model
    override suspend fun insertVersions(versions: List<Version>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            // Same shape as the Language methods: map each item to its local model, then wrap
            // Success data as-is or translate the local error.
            when (val versionResult = _localDataSource.insertVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun insertVersion(version: Version): DataResult<Long> =

        withContext(_ioDispatcher) {
            when (val versionResult = _localDataSource.insertVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun updateVersions(versions: List<Version>): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val versionResult = _localDataSource.updateVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun updateVersion(version: Version): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val versionResult = _localDataSource.updateVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun upsertVersions(versions: List<Version>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            when (val versionResult = _localDataSource.upsertVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun upsertVersion(version: Version): DataResult<Long> =

        withContext(_ioDispatcher) {
            when (val versionResult = _localDataSource.upsertVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun deleteVersions(versions: List<Version>): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val versionResult = _localDataSource.deleteVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun deleteVersion(version: Version): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val versionResult = _localDataSource.deleteVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun deleteVersionById(id: Long): DataResult<Int> =

        withContext(_ioDispatcher) {

            // Deletes by key without building a model. The count comes straight from the local
            // source.
            when (val versionResult = _localDataSource.deleteVersionById(id)) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

}
