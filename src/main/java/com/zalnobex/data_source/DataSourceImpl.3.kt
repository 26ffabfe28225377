package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.local.model.Version as VersionModel
import com.zalnobex.data_source.local.model.VersionTranslation as LocalVersionTranslation
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Version
import com.zalnobex.data_source.model.VersionTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Every method runs its local call on ioDispatcher, so callers may invoke these from the main
 * thread. Each maps LocalResult to DataResult, and all errors pass through
 * getDataResultErrorFromLocalError.
 */
class DataSourceImpl(

    private val localDataSource: LocalDataSource,

    private val ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {

        @Volatile
        private var INSTANCE: DataSource? = null
    }

    // Maps each local version with its translations and returns the first one;
    // an empty result is reported as a loading error.
    override suspend fun getVersionWithTranslationByVersionIdAndLanguageId(
        id: Long,
        languageId: Long
    ): DataResult<Version> = withContext(ioDispatcher) {
        when (val result: LocalResult<LinkedHashMap<VersionModel, MutableList<LocalVersionTranslation>>> =
            localDataSource.getVersionWithTranslationByVersionIdAndLanguageId(
                versionId = id,
                languageId = languageId
            )) {
            is LocalResult.Success -> {
                // Iterating a LinkedHashMap follows insertion order, so index 0 below is the first
                // version the local source put in the map. Later entries are mapped too, but they
                // are dropped.
                val dataModels: List<Version> = result.data.map { entry ->
                    val translations =
                        entry.value.map { it.asDataModel() }
                    // Translations are appended to the list the freshly mapped version already
                    // holds. For example, a version with 2 mapped translations and 3 local ones
                    // ends with 5.
                    entry.key.asDataModel().apply {
                        this@apply.translations.addAll(translations)
                    }
                }
                // An empty map is turned into an error, so a Success from this method always
                // carries a version.
                if (dataModels.isEmpty())
                    getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                else DataResult.Success(dataModels.get(0))
            }

            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    /**
     * The models are converted before the call, so a mapping exception is thrown inside the
     * dispatcher context instead of becoming a DataResult error. The returned ids are passed
     * through unchanged.
     */
    override suspend fun insertVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<List<Long>> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.insertVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertVersionTranslation(
        versionTranslation: VersionTranslation
    ): DataResult<Long> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.insertVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * The count is passed through as is, so zero updated rows is still a Success, not an error.
     */
    override suspend fun updateVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<Int> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.updateVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateVersionTranslation(versionTranslation: VersionTranslation): DataResult<Int> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.updateVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun upsertVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<List<Long>> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.upsertVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertVersionTranslation(
        versionTranslation: VersionTranslation
    ): DataResult<Long> {
        // This block body behaves the same as the expression bodies of its sibling methods.
        return withContext(ioDispatcher) {
            when (val result =
                localDataSource.upsertVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }
    }


    override suspend fun deleteVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<Int> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.deleteVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    /**
     * Deleting by version id with no matching rows returns Success(0).
     */
    override suspend fun deleteVersionTranslationsByVersionId(versionId: Long): DataResult<Int> =
        withContext(ioDispatcher) {
            when (val result: LocalResult<Int> =
                localDataSource.deleteVersionTranslationsByVersionId(versionId = versionId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun deleteVersionTranslation(versionTranslation: VersionTranslation): DataResult<Int> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.deleteVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    /**
     * A missing pair of version and language ids is not an error here. Whatever count the local
     * source reports is returned as a Success.
     */
    override suspend fun deleteVersionTranslationByVersionIdAndLanguageId(
        versionId: Long,
        languageId: Long
    ): DataResult<Int> =
        withContext(ioDispatcher) {
            when (val result =
                localDataSource.deleteVersionTranslationByVersionIdAndLanguageId(
                    versionId = versionId,
                    languageId = languageId
                )) {
                is LocalResult.Success -> DataResult.Success(
                    result.data
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionTranslations(): DataResult<List<VersionTranslation>> =
        withContext(ioDispatcher) {
            // An empty table yields Success with an empty list, not an error.
            when (val result: LocalResult<List<LocalVersionTranslation>> =
                localDataSource.getVersionTranslations()) {
                is LocalResult.Success -> {
                    DataResult.Success(result.data.map { it.asDataModel() })
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun getVersionTranslationsByVersionId(
        versionId: Long
    ): DataResult<List<VersionTranslation>> = withContext(ioDispatcher) {
        // An unknown version id yields Success with an empty list, as long as the local source
        // reports no error.
        when (val result: LocalResult<List<LocalVersionTranslation>> =
            localDataSource.getVersionTranslationsByVersionId(
                versionId = versionId
            )) {
            is LocalResult.Success -> {
                DataResult.Success(result.data.map { it.asDataModel() })
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }


    override suspend fun getVersionTranslationByVersionIdAndLanguageId(
        versionId: Long,
        languageId: Long
    ): DataResult<VersionTranslation> = withContext(ioDispatcher) {
        when (val result: LocalResult<LocalVersionTranslation> =
            localDataSource.getVersionTranslationByVersionIdAndLanguageId(
                versionId = versionId,
                languageId = languageId
            )) {
            is LocalResult.Success -> {
                // Any absent row must come from the local source as an Error, because a Success is
                // always mapped as a present translation.
                DataResult.Success(
                    result.data.asDataModel()
                )
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(
                result.localError
            )
        }
    }
}
