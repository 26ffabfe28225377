package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.local.model.GalleryImage as LocalGalleryImage
import com.zalnobex.data_source.local.model.GalleryImageTranslation as LocalGalleryImageTranslation
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.GalleryImage
import com.zalnobex.data_source.model.GalleryImageTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Adapts LocalDataSource to DataSource. It maps local models to data models and LocalResult to
 * DataResult, and runs every call on the injected dispatcher so callers need not switch threads
 * themselves.
 */
class DataSourceImpl(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {

        @Volatile
        private var INSTANCE: DataSource? = null
    }

    /**
     * An empty map yields Success with an empty list, not an error, unlike the single-image
     * lookups.
     */
    override suspend fun getGalleryImagesWithTranslationsByLanguageId(languageId: Long): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImagesWithTranslationsByLanguageId(languageId)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    DataResult.Success(
                        result.data.entries.map {
                            // Translations are appended with addAll, not assigned, so the mapped
                            // model's translations collection must be mutable. Each image gets
                            // only the translations listed under its own key.
                            it.key.asDataModel().apply {
                                translations.addAll(
                                    it.value.map {
                                        it.asDataModel()
                                    }
                                )
                            }
                        }
                    )
                }
                is LocalResult.Error -> {
                    // Local error codes are translated through one shared mapping, so every method
                    // reports failures the same way.
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getGalleryImagesWithTranslationsByItemIdAndLanguageId(
        itemId: Long, 
        languageId: Long
    ): DataResult<List<GalleryImage>> = 
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    DataResult.Success(
                        result.data.entries.map {
                            it.key.asDataModel().apply {
                                translations.addAll(
                                    it.value.map {
                                        it.asDataModel()
                                    }
                                )
                            }
                        }
                    )
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getGalleryImageWithTranslationsById(id: Long): DataResult<GalleryImage> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImageWithTranslationsById(id)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    val items = result.data.entries.map {
                        it.key.asDataModel().apply {
                            translations.addAll(
                                it.value.map {
                                    it.asDataModel()
                                }
                            )
                        }
                    }
                    // The map can hold several images, but only the first entry in its iteration
                    // order is returned. An empty map becomes LOADING_MODEL_ERROR instead of a
                    // Success with no image.
                    if (items.isNotEmpty()) DataResult.Success(items[0])
                    else getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(
        galleryImageId: Long, 
        languageId: Long
    ): DataResult<GalleryImage> = 
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(galleryImageId, languageId)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    val items = result.data.entries.map {
                        it.key.asDataModel().apply {
                            translations.addAll(
                                it.value.map {
                                    it.asDataModel()
                                }
                            )
                        }
                    }
                    // Same rule as the lookup by id: first entry wins, and an empty result is
                    // reported as LOADING_MODEL_ERROR.
                    if (items.isNotEmpty()) DataResult.Success(items[0])
                    else getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun insertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher){
            // Inside withContext a bare this is the CoroutineScope, so the qualified
            // this@DataSourceImpl is needed to hand the data source to the work function.
            insertGalleryImageTranslationsWork(galleryImageTranslations, this@DataSourceImpl)
    }

    override suspend fun insertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            insertGalleryImageTranslationWork(galleryImageTranslation, this@DataSourceImpl)
    }

    override suspend fun updateGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<Int> =
        withContext(_ioDispatcher){
            updateGalleryImageTranslationsWork(galleryImageTranslations, this@DataSourceImpl)
    }

    override suspend fun updateGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Int> =
        withContext(_ioDispatcher){
            updateGalleryImageTranslationWork(galleryImageTranslation, this@DataSourceImpl)
    }

    override suspend fun upsertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher){
            upsertGalleryImageTranslationsWork(galleryImageTranslations, this@DataSourceImpl)
    }

    override suspend fun upsertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Long> =
        withContext(_ioDispatcher){
            upsertGalleryImageTranslationWork(galleryImageTranslation, this@DataSourceImpl)
    }

    override suspend fun deleteGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            deleteGalleryImageTranslationsWork(galleryImageTranslations, this@DataSourceImpl)
        }

    override suspend fun deleteGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // The deleted row count from the local source is passed through unchanged; zero means
            // no translation matched the id.
            when(val result = _localDataSource.deleteGalleryImageTranslationsByGalleryImageId(galleryImageId)){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
    }

    override suspend fun deleteGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            deleteGalleryImageTranslationWork(galleryImageTranslation, this@DataSourceImpl)
        }

}
