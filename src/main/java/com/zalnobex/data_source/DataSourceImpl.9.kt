package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Section queries and deletions run on the IO dispatcher and map local results to data results.
class DataSourceImpl(
    internal val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {

        @Volatile
        private var INSTANCE: DataSource? = null

    }

    /**
     * Both the local call and the mapping run on _ioDispatcher, so a caller on the main thread
     * only suspends and is never blocked.
     */
    override suspend fun deleteSection(section: Section): DataResult<Int> =
        withContext(_ioDispatcher) {
            // The section is converted to its local model before deletion, and the Int from the
            // local source is passed through unchanged.
            when (val localResult = _localDataSource.deleteSection(section.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun deleteSectionById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.deleteSectionById(id)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSections(): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            // An empty local list maps to a successful empty list, not to an error.
            when (val localResult = _localDataSource.getSections()) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { section -> section.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsByTourId(tourId: Long): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSectionsByTourId(tourId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { section -> section.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionById(id: Long): DataResult<Section> =
        withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSectionById(id)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsWithTranslations(): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSectionsWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { (section, translations) ->
                    section.asDataModel().also {
                        // The translations are appended to the section's own list, so any entries
                        // that asDataModel already placed there stay ahead of them.
                        it.translations.addAll(translations.map { translation -> translation.asDataModel() })
                    }
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsWithTranslationsByTourId(tourId: Long): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSectionsWithTranslationsByTourId(tourId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { (section, translations) ->
                    section.asDataModel().also {
                        it.translations.addAll(translations.map { translation -> translation.asDataModel() })
                    }
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.getSectionsWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { (section, translations) ->
                    section.asDataModel().also {
                        it.translations.addAll(translations.map { translation -> translation.asDataModel() })
                    }
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
}
