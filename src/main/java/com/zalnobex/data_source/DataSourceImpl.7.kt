package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.Tour
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DataSourceImpl(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {
        /**
         * Lets a thread that reads INSTANCE outside the lock see the instance another thread
         * assigned.
         */
        @Volatile
        private var INSTANCE: DataSource? = null

        /**
         * The first call's arguments build the single shared instance. Later calls return that
         * instance and ignore the arguments they pass.
         */
        fun getInstance(localDataSource: LocalDataSource, ioDispatcher: CoroutineDispatcher): DataSource {
            // Checked again inside the lock so two threads racing past the first null check still
            // create only one instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DataSourceImpl(localDataSource, ioDispatcher).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * The lookup and mapping run on the injected dispatcher, so callers may suspend here from any
     * context. An empty result is still a Success with an empty list.
     */
    override suspend fun getToursWithTranslations(): DataResult<List<Tour>> = withContext(_ioDispatcher) {
        when (val result = _localDataSource.getToursWithTranslations()) {
            is LocalResult.Success -> {
                // Each entry's key becomes a Tour, and its value list is mapped and appended to
                // that Tour's translations.
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursWithTranslationsByOrganizationId(organizationId: Long):
            DataResult<List<Tour>> = withContext(_ioDispatcher) {
        when (val result = _localDataSource.getToursWithTranslationsByOrganizationId(organizationId)) {
            is LocalResult.Success -> {
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursWithTranslationsByLanguageId(languageId: Long):
            DataResult<List<Tour>> = withContext(_ioDispatcher) {
        when (val result = _localDataSource.getToursWithTranslationsByLanguageId(languageId)) {
            is LocalResult.Success -> {
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursWithTranslationsByOrganizationIdAndLanguageId(
        organizationId: Long,
        languageId: Long
    ):
            DataResult<List<Tour>> = withContext(_ioDispatcher) {
        when (val result = _localDataSource.getToursWithTranslationsByOrganizationIdAndLanguageId(
            organizationId, languageId)) {
            is LocalResult.Success -> {
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getTourWithTranslationsById(id: Long): DataResult<Tour> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getTourWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    result.data.map {
                        val model = it.key.asDataModel()
                        model.translations.addAll(it.value.map { it.asDataModel() })
                        model
                    }.let {
                        // An empty lookup has no error of its own from the local source, so it is
                        // reported as LOADING_MODEL_ERROR. If several entries come back, only the
                        // first is kept.
                        if (it.isNotEmpty()) DataResult.Success(it[0]) else getDataResultErrorFromLocalError(
                            LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getTourWithTranslationByTourIdAndLanguageId(
        id: Long, languageId: Long
    ): DataResult<Tour> = withContext(_ioDispatcher) {
        when (val result =
            _localDataSource.getTourWithTranslationByTourIdAndLanguageId(id, languageId)) {
            is LocalResult.Success -> {
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map { it.asDataModel() })
                    model
                }.let {
                    // As in getTourWithTranslationsById, no match becomes LOADING_MODEL_ERROR, and
                    // only the first mapped tour is returned.
                    if (it.isNotEmpty()) DataResult.Success(it[0]) else getDataResultErrorFromLocalError(
                        LocalDataSource.LocalError.LOADING_MODEL_ERROR,
                    )
                }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

}
