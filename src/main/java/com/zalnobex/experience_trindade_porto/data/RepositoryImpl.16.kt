package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Section
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {

        /**
         * Volatile so a write to INSTANCE is seen at once by every thread.
         */
        @Volatile
        private var INSTANCE: Repository? = null
    }

    /**
     * The cache is written before the data source, so it keeps the section even when either upsert
     * below fails.
     */
    override suspend fun saveSection(section: Section, languageId: Long): RepositoryResult<Boolean> {
        // Runs on _ioDispatcher, so callers may suspend here from any dispatcher.
        return withContext(_ioDispatcher){
            _cache.saveSection(section = section, languageId = languageId)

            val dataSection = section.asDataModel(languageId = languageId)
            // Throws NoSuchElementException if the mapped section has no translations. Only the
            // first translation is stored.
            val dataSectionTranslation = dataSection.translations.first()

            // The section is upserted before its translation. If it fails, the translation is
            // never written.
            when(val response = _dataSource.upsertSection(dataSection)){
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSection() - section -> ${response.data}")
                }
                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(response.error)
                }
            }

            return@withContext when(val response = _dataSource.upsertSectionTranslation(dataSectionTranslation)){
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSection() - section translation -> ${response.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(response.error)
            }
        }
    }

    override suspend fun deleteSections(sections: List<Section>, languageId: Long): RepositoryResult<Boolean> {
        return kotlinx.coroutines.withContext(_ioDispatcher) {
            // The cache is only touched when it holds organizations for this language.
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSections(sections, languageId)
            }

            val dataSections = sections.map { it.asDataModel(languageId) }
            val dataSectionTranslations = dataSections.map { it.translations.first() }

            // Translations go first so the lookup below sees whether any others still point at
            // each section.
            val sectionTranslationsResult = _dataSource.deleteSectionTranslations(dataSectionTranslations)
            when (sectionTranslationsResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSections() - section translations -> ${sectionTranslationsResult.data}")
                }
                is DataResult.Error -> {
                    // Returning here, or on any later Error, leaves the earlier cache and
                    // data-source deletions in place. Nothing is rolled back.
                    return@withContext getRepositoryErrorFromDataError(sectionTranslationsResult.error)
                }
            }

            // A section is deleted only when none of its translations remain
            for (dataSection in dataSections) {
                val sectionResult = _dataSource.getSectionWithTranslationsById(dataSection.id)

                when (sectionResult) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteSections() - section has other translations")
                    }
                    is DataResult.Error -> {
                        // Any Error from the lookup counts as "no translations left", so a failed
                        // lookup also deletes the section.
                        val deleteSectionResult = _dataSource.deleteSection(dataSection)

                        when (deleteSectionResult) {
                            is DataResult.Success -> {
                                Log.i("RepositoryImpl", "deleteSections() - section -> ${deleteSectionResult.data}")
                            }
                            is DataResult.Error -> {
                                return@withContext getRepositoryErrorFromDataError(deleteSectionResult.error)
                            }
                        }
                    }
                }
            }

            RepositoryResult.Success(true)
        }
    }

    override suspend fun deleteSectionsByTourId(tourId: Long, languageId: Long): RepositoryResult<Boolean> {
        return kotlinx.coroutines.withContext(_ioDispatcher) {
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSectionsByTourId(tourId, languageId)
            }

            // The data source is read, not the cache, so sections removed from the cache above are
            // still found here.
            val sectionsResult = _dataSource.getSectionsWithTranslationsByTourIdAndLanguageId(
                tourId = tourId,
                languageId = languageId
            )

            val dataSections = when (sectionsResult) {
                is DataResult.Success -> sectionsResult.data
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(sectionsResult.error)
            }
            // Each section's first translation is taken as the one for languageId. An empty result
            // still calls deleteSectionTranslations with an empty list.
            val dataSectionTranslations = dataSections.map { it.translations.first() }

            val sectionTranslationsResult = _dataSource.deleteSectionTranslations(dataSectionTranslations)
            when (sectionTranslationsResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSectionsByTourId() - section translations -> ${sectionTranslationsResult.data}")
                }
                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(sectionTranslationsResult.error)
                }
            }

            // A section is deleted only when none of its translations remain
            for (dataSection in dataSections) {
                val sectionResult = _dataSource.getSectionWithTranslationsById(dataSection.id)

                when (sectionResult) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteSections() - section has other translations")
                    }
                    is DataResult.Error -> {
                        val deleteSectionResult = _dataSource.deleteSection(dataSection)

                        when (deleteSectionResult) {
                            is DataResult.Success -> {
                                Log.i("RepositoryImpl", "deleteSections() - section -> ${deleteSectionResult.data}")
                            }
                            is DataResult.Error -> {
                                return@withContext getRepositoryErrorFromDataError(deleteSectionResult.error)
                            }
                        }
                    }
                }
            }

            RepositoryResult.Success(true)
        }
    }

}
