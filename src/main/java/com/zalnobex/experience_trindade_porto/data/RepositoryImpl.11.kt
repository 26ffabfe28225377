package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Version
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RepositoryImpl private constructor(
    dataSource: DataSource,
    cache: Cache,
    ioDispatcher: CoroutineDispatcher
) : Repository{
    companion object {
        @Volatile
        private var INSTANCE: Repository? = null

        operator fun invoke(
            dataSource: DataSource,
            cache: Cache,
            ioDispatcher: CoroutineDispatcher
        ): Repository {
            // Once an instance exists, arguments passed to later calls are ignored; the first
            // call's dataSource, cache and dispatcher stay in use.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            return synchronized(this) {
                val createdInstance =
                    RepositoryImpl(dataSource, cache, ioDispatcher)
                INSTANCE =
                    createdInstance
                createdInstance
            }
        }
    }
    private val _dataSource: DataSource = dataSource
    private val _cache: Cache = cache
    private val _ioDispatcher: CoroutineDispatcher = ioDispatcher

    
    /**
     * The cache is updated before the database writes. An error from either upsert is returned,
     * but the cache keeps the new version.
     */
    override suspend fun saveVersion(version: Version, languageId: Long)
            : RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        //Add Version to Cache
        _cache.saveVersion(version, languageId)

        //Add Version to DataBase
        val dataVersion = version.asDataModel(languageId)
        // first() throws NoSuchElementException if the mapped version carries no translation.
        val dataTranslation = dataVersion.translations.first()

        // The version row is written before its translation. An error here returns before the
        // translation is upserted.
        var result = _dataSource.upsertVersion(dataVersion)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveVersion() - version -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        result = _dataSource.upsertVersionTranslation(dataTranslation)
        return@withContext when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveVersion() - version translation -> ${result.data}")
                RepositoryResult.Success(true)
            }
            is DataResult.Error -> {
                getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun deleteVersions(
        versions: List<Version>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        //Delete Versions from Cache
        if(_cache.isVersionsLoaded(languageId))
            _cache.deleteVersions(versions, languageId)

        val dataVersions = versions.map { item -> item.asDataModel(languageId) }
        // One translation per version is taken, so each version's first() must succeed or the
        // whole call throws.
        val dataTranslations = dataVersions.map { item -> item.translations.first() }

        //Delete Versions from DataBase
        var result = _dataSource.deleteVersionTranslations(dataTranslations)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersions() - version translations -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        // A version is only removed once it has no translations left
        for (version in dataVersions) {
            // An Error from this lookup is read as "no translations remain", and only then is the
            // version row itself deleted. Success means another language still uses it, so the row
            // stays.
            result = _dataSource.getVersionWithTranslationsById(version.id)
            when(result){
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteVersions() - version has other translations")
                }
                is DataResult.Error -> {
                    result = _dataSource.deleteVersion(version)
                    when(result){
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteVersions() - version -> ${result.data}")
                        }
                        is DataResult.Error -> {
                            // Returns on the first failed version delete, and the remaining
                            // versions are left unchecked.
                            return@withContext getRepositoryErrorFromDataError(result.error)
                        }
                    }
                }
            }
        }

        RepositoryResult.Success(true)
    }

    override suspend fun deleteVersion(
        version: Version,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        //Delete Version from Cache
        if(_cache.isVersionsLoaded(languageId))
            _cache.deleteVersion(version, languageId)

        //Delete Version from DataBase
        val dataVersion = version.asDataModel(languageId)
        val dataTranslation = dataVersion.translations.first()

        var result = _dataSource.deleteVersionTranslation(dataTranslation)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersion() - version translation -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        // This runs after the translation delete, so a Success here means some other language
        // still holds a translation of this version.
        result = _dataSource.getVersionWithTranslationsById(dataVersion.id)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersion() - version has other translations")
                return@withContext RepositoryResult.Success(true)
            }
            is DataResult.Error -> {
                result = _dataSource.deleteVersion(dataVersion)
                when(result){
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteVersion() - version -> ${result.data}")
                    }
                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(result.error)
                    }
                }
            }
        }

        RepositoryResult.Success(true)
    }

    override suspend fun deleteVersionById(
        versionId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        //Delete Version from Cache
        if(_cache.isVersionsLoaded(languageId))
            _cache.deleteVersionById(versionId, languageId)

        //Delete Version from DataBase
        var result = _dataSource.deleteVersionTranslationByVersionIdAndLanguageId(versionId, languageId)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersionById() - version translation -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        // Same rule as deleteVersion: an Error means the version has no translations left, so the
        // version row goes too.
        result = _dataSource.getVersionWithTranslationsById(versionId)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersionById() - version has other translations")
                return@withContext RepositoryResult.Success(true)
            }
            is DataResult.Error -> {
                result = _dataSource.deleteVersionById(versionId)
                when(result){
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteVersionById() - version -> ${result.data}")
                    }
                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(result.error)
                    }
                }
            }
        }

        RepositoryResult.Success(true)
    }
}
