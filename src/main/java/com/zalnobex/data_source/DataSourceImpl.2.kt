package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.Version
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Turns LocalDataSource results into DataResult values, converting each local model with
 * asDataModel.
 */
class DataSourceImpl constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher,
) : DataSource {
    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null
    }

    /**
     * Local reads run on _ioDispatcher, so callers can invoke every method here from any
     * dispatcher. A LocalResult.Error is returned as a DataResult through
     * getDataResultErrorFromLocalError, not rethrown.
     */
    override suspend fun getVersions(): DataResult<List<Version>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersions()) {
                is LocalResult.Success -> DataResult.Success(data = result.data.map { localVersion ->
                    localVersion.asDataModel()
                })

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionById(id: Long): DataResult<Version> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionById(id = id)) {
                is LocalResult.Success -> DataResult.Success(data = result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionByCode(code: String): DataResult<Version> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionByCode(code = code)) {
                is LocalResult.Success -> DataResult.Success(data = result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionsWithTranslations(): DataResult<List<Version>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionsWithTranslations()) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        // Each map entry pairs a local version (key) with its local translations
                        // (value). The mapped translations are added onto the freshly mapped
                        // Version, so the list holds one Version per key, in the map's iteration
                        // order.
                        mapVersionAndTranslation.key.asDataModel().apply {
                            this.translations.addAll(versionTranslations)
                        }
                    })
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Version>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionsWithTranslationsByLanguageId(languageId = languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        // Translations are added in the order the value list gives them, after the
                        // version itself is mapped.
                        mapVersionAndTranslation.key.asDataModel().apply {
                            this.translations.addAll(versionTranslations)
                        }
                    })
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionWithTranslationsById(id: Long): DataResult<Version> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionWithTranslationsById(id = id)) {
                is LocalResult.Success -> {
                    val versions = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        mapVersionAndTranslation.key.asDataModel().apply {
                            this.translations.addAll(versionTranslations)
                        }
                    }
                    // An empty map means no version matched, and it is reported as
                    // LOADING_MODEL_ERROR, the same error a failed load can give. If several
                    // entries come back, only the first in the map's iteration order is returned
                    // and the rest are dropped.
                    if (versions.isNotEmpty()) {
                        DataResult.Success(data = versions[0])
                    } else {
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionWithTranslationsByCode(code: String): DataResult<Version> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionWithTranslationsByCode(code = code)) {
                is LocalResult.Success -> {
                    val versions = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        mapVersionAndTranslation.key.asDataModel().apply {
                            this.translations.addAll(versionTranslations)
                        }
                    }
                    // As in getVersionWithTranslationsById, no match yields LOADING_MODEL_ERROR,
                    // and only the first entry is kept when there are several.
                    if (versions.isNotEmpty()) {
                        DataResult.Success(data = versions[0])
                    } else {
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

}
