package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Section
import com.zalnobex.data_source.model.TourTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Tour translation and section calls on the local source, run on the IO dispatcher.
class DataSourceImpl(
    private val localDataSource: LocalDataSource,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : DataSource {

    companion object {
        @Volatile
        private var instance: DataSource? = null
    }

    // Tour Translations
    override suspend fun insertTourTranslations(tourTranslations: List<TourTranslation>): DataResult<List<Long>> =
        withContext(ioCoroutineDispatcher) {
            // The list is mapped to local models inside withContext, so the conversion also runs
            // on the IO dispatcher, not on the caller's thread. An empty list is passed on as an
            // empty list, not rejected here.
            when (val result = localDataSource.insertTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    // The ids from the local source are returned unchanged; nothing here checks
                    // that there is one per input item.
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    // This when has no else branch, so it must cover every LocalResult type; a new
                    // subtype has to get a branch in each method or the file will not compile.
                    // Every local error goes through the same mapping, so callers only ever see a
                    // DataResult.
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    /**
     * Single-item variant: one model is converted and one id comes back, with the same error
     * mapping as the list form.
     */
    override suspend fun insertTourTranslation(tourTranslation: TourTranslation): DataResult<Long> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.insertTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun updateTourTranslations(tourTranslations: List<TourTranslation>): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.updateTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    // The Int from the local source is returned as is, with no mapping or check.
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun updateTourTranslation(tourTranslation: TourTranslation): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.updateTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    /**
     * Upsert returns ids like insert, passed through untouched; any conflict handling belongs to
     * the local source.
     */
    override suspend fun upsertTourTranslations(tourTranslations: List<TourTranslation>): DataResult<List<Long>> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.upsertTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun upsertTourTranslation(tourTranslation: TourTranslation): DataResult<Long> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.upsertTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun deleteTourTranslations(tourTranslations: List<TourTranslation>): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.deleteTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    /**
     * This takes a plain tourId, so there is no model to convert before the call.
     */
    override suspend fun deleteTourTranslationsByTourId(tourId: Long): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.deleteTourTranslationsByTourId(tourId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteTourTranslation(tourTranslation: TourTranslation): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.deleteTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    /**
     * Both ids go straight to the local source; no model conversion is needed.
     */
    override suspend fun deleteTourTranslationByTourIdAndLanguageId(
        tourId: Long,
        languageId: Long
    ): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result =
                localDataSource.deleteTourTranslationByTourIdAndLanguageId(tourId, languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    /**
     * Read calls convert in the other direction, from local entities to data models, after the
     * query returns.
     */
    override suspend fun getTourTranslations(): DataResult<List<com.zalnobex.data_source.model.TourTranslation>> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.getTourTranslations()) {
                is LocalResult.Success -> {
                    // This fully qualified type is the same TourTranslation imported above. Each
                    // local entity is converted, so callers never receive a local model. An empty
                    // result gives a Success with an empty list, not an Error.
                    val data: List<com.zalnobex.data_source.model.TourTranslation> =
                        result.data.map { tourTranslationEntity ->
                            tourTranslationEntity.asDataModel()
                        }
                    DataResult.Success(data = data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun getTourTranslationsByTourId(tourId: Long): DataResult<List<com.zalnobex.data_source.model.TourTranslation>> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.getTourTranslationsByTourId(tourId)) {
                is LocalResult.Success -> {
                    val data: List<com.zalnobex.data_source.model.TourTranslation> =
                        result.data.map { tourTranslationEntity ->
                            tourTranslationEntity.asDataModel()
                        }
                    DataResult.Success(data = data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    /**
     * Both ids are passed through as given, with no range or zero check in this layer.
     */
    override suspend fun getTourTranslationByTourIdAndLanguageId(
        tourId: Long,
        languageId: Long
    ): DataResult<com.zalnobex.data_source.model.TourTranslation> =
        withContext(ioCoroutineDispatcher) {
            when (val result =
                localDataSource.getTourTranslationByTourIdAndLanguageId(tourId, languageId)) {
                is LocalResult.Success -> {
                    // Only the Success branch has a value to convert. What a missing tourId and
                    // languageId pair yields is decided by the local source, not here.
                    DataResult.Success(data = result.data.asDataModel())
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    //Sections

    override suspend fun insertSections(sections: List<Section>): DataResult<List<Long>> =
        withContext(ioCoroutineDispatcher) {
            // Section calls follow the same pattern as tour translations: convert to the local
            // model, run on the IO dispatcher, and map errors through the same function.
            when (val result = localDataSource.insertSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun insertSection(section: Section): DataResult<Long> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.insertSection(section.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun updateSections(sections: List<Section>): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.updateSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun updateSection(section: Section): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.updateSection(section.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun upsertSections(sections: List<Section>): DataResult<List<Long>> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.upsertSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun upsertSection(section: Section): DataResult<Long> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.upsertSection(section.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteSections(sections: List<Section>): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            // An empty list is forwarded; the result for it depends on the local source.
            when (val result = localDataSource.deleteSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    /**
     * This deletes by tourId only; translations for that tour are not touched by this call and
     * need deleteTourTranslationsByTourId.
     */
    override suspend fun deleteSectionsByTourId(tourId: Long): DataResult<Int> =
        withContext(ioCoroutineDispatcher) {
            when (val result = localDataSource.deleteSectionsByTourId(tourId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

}
