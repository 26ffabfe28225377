package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.Section
import com.zalnobex.data_source.model.SectionTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Section and section-translation data source operations, which run on the IO
 * dispatcher and map local results into domain results.
 */
class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null
    }

    override suspend fun getSectionsWithTranslationsByTourIdAndLanguageId(
        tourId: Long, languageId: Long
    ): DataResult<List<Section>> = withContext(_ioDispatcher) {
        // Each local row is destructured as a section paired with its translations. Every section
        // keeps its own translations, so sections with none still appear, with an empty list.
        when (val result = _localDataSource.getSectionsWithTranslationsByTourIdAndLanguageId(
            tourId,
            languageId
        )) {
            is LocalResult.Success -> {
                val sections =
                    result.data.map { (section, translations) ->
                        section.asDataModel().apply {
                            // Translations are appended to the list on the freshly mapped section,
                            // in the order the local source gave them. The mapped model's
                            // translations collection must therefore be mutable.
                            this.translations.addAll(translations.map { it.asDataModel() })
                        }
                    }
                DataResult.Success(sections)
            }

            is LocalResult.Error -> {
                // Local error codes are converted in one shared place, so every read reports
                // failures the same way.
                getDataResultErrorFromLocalError(result.localError)
            }
        }
    }

    override suspend fun getSectionWithTranslationsById(id: Long): DataResult<Section> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getSectionWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    val sections =
                        result.data.map { (section, translations) ->
                            section.asDataModel().apply {
                                this.translations.addAll(translations.map { it.asDataModel() })
                            }
                        }
                    // An empty local list counts as a failure and is reported as
                    // LOADING_MODEL_ERROR, not as a success with no value. When several rows come
                    // back, only the first is returned and the rest are dropped.
                    return@withContext if (sections.isNotEmpty()) {
                        DataResult.Success(sections[0])
                    } else {
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getSectionWithTranslationBySectionIdAndLanguageId(
        id: Long, languageId: Long
    ): DataResult<Section> = withContext(_ioDispatcher) {
        when (val result = _localDataSource.getSectionWithTranslationBySectionIdAndLanguageId(
            id,
            languageId
        )) {
            is LocalResult.Success -> {
                val sections =
                    result.data.map { (section, translations) ->
                        section.asDataModel().apply {
                            this.translations.addAll(translations.map { it.asDataModel() })
                        }
                    }
                // As with the lookup by id, no matching row becomes LOADING_MODEL_ERROR. Only the
                // first mapped section is returned.
                return@withContext if (sections.isNotEmpty()) {
                    DataResult.Success(sections[0])
                } else {
                    getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
            }

            is LocalResult.Error -> {
                getDataResultErrorFromLocalError(result.localError)
            }
        }
    }

    /**
     * The write operations delegate to extension functions that receive this instance. The whole
     * call runs inside the IO dispatcher context, so callers may invoke it from the main thread.
     */
    override suspend fun insertSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            sectionTranslations
                .insertSectionTranslations(this@DataSourceImpl)
        }

    override suspend fun insertSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            sectionTranslation
                .insertSectionTranslation(this@DataSourceImpl)
        }

    override suspend fun updateSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            sectionTranslations
                .updateSectionTranslations(this@DataSourceImpl)
        }

    override suspend fun updateSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            sectionTranslation
                .updateSectionTranslation(this@DataSourceImpl)
        }

    override suspend fun upsertSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            sectionTranslations
                .upsertSectionTranslations(this@DataSourceImpl)
        }

    override suspend fun upsertSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            sectionTranslation
                .upsertSectionTranslation(this@DataSourceImpl)
        }

    override suspend fun deleteSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            sectionTranslations
                .deleteSectionTranslations(this@DataSourceImpl)
        }

    override suspend fun deleteSectionTranslationsBySectionId(sectionId: Long) =
        withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.deleteSectionTranslationsBySectionId(sectionId)) {
                is LocalResult.Success -> {
                    // The local result's data is passed through unchanged. Only the error branch
                    // is translated into a DataResult error.
                    DataResult.Success((result.data))
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            sectionTranslation
                .deleteSectionTranslation(this@DataSourceImpl)
        }

    override suspend fun deleteSectionTranslationBySectionIdAndLanguageId(
        sectionId: Long, languageId: Long
    ) = withContext(_ioDispatcher) {
        when (val result =
            _localDataSource.deleteSectionTranslationBySectionIdAndLanguageId(
                sectionId,
                languageId
            )) {
            is LocalResult.Success -> {
                DataResult.Success((result.data))
            }

            is LocalResult.Error -> {
                getDataResultErrorFromLocalError(result.localError)
            }
        }
    }
}
