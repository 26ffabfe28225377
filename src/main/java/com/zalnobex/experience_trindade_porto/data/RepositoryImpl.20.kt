package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Slideshow image save and delete operations run on the IO dispatcher and report data errors
// as repository results.
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null
    }

    override suspend fun saveSlideshowImages(
        slideshowImages: List<SlideshowImage>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        // The cache is written before the data source, so if an upsert fails the cache already
        // holds the new images.
        _cache.saveSlideshowImages(slideshowImages, languageId)
        val dataModels = slideshowImages.map {
            asDataModel(it, languageId)
        }
        // Only the first translation of each data model is upserted. first() throws
        // NoSuchElementException if a model has no translations.
        val translations = dataModels.map { it.translations.first() }

        // Image rows are upserted before their translations. An error here returns before any
        // translation is written.
        val result = _dataSource.upsertSlideshowImages(dataModels)
        if (result is DataResult.Success) {
            Log.i("RepositoryImpl", "saveSlideshowImage() - slideshowImages -> ${result.data}")
        } else if (result is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(result.error)
        }

        val translationResult = _dataSource.upsertSlideshowImageTranslations(translations)
        if (translationResult is DataResult.Success) {
            Log.i("RepositoryImpl", "saveSlideshowImages() - slideshow image translations -> ${translationResult.data}")
        } else if (translationResult is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        return@withContext RepositoryResult.Success(true)
    }

    override suspend fun saveSlideshowImage(
        slideshowImage: SlideshowImage,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){

        _cache.saveSlideshowImage(slideshowImage, languageId)
        val image = asDataModel(slideshowImage, languageId)
        val translation = image.translations.first()

        val result = _dataSource.upsertSlideshowImage(image)
        if (result is DataResult.Success) {
            Log.i("RepositoryImpl", "saveSlideshowImage() - slideshowImage -> ${result.data}")
        } else if (result is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(result.error)
        }

        val translationResult = _dataSource.upsertSlideshowImageTranslation(translation)
        // This when is the block's result and covers both the Success and Error cases.
        when (translationResult) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveSlideshowImage() - slideshow image translation -> ${translationResult.data}")
                RepositoryResult.Success(true)
            }
            is DataResult.Error -> getRepositoryErrorFromDataError(translationResult.error)
        }
    }

    override suspend fun deleteSlideshowImages(
        slideshowImages: List<SlideshowImage>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        // The cache is changed only when organizations are loaded for this language. The data
        // source is updated either way.
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImages(slideshowImages, languageId)

        // Both lists keep the input order, so translations[i] belongs to dataModels[i].
        val dataModels = slideshowImages.map {
            asDataModel(it, languageId)
        }
        val translations = dataModels.map { it.translations.first() }

        // Translations are deleted before the image lookup below, so the lookup sees each image's
        // remaining translations.
        val result = _dataSource.deleteSlideshowImageTranslations(translations)
        if (result is DataResult.Success) {
            Log.i("RepositoryImpl", "deleteSlideshowImages() - slideshow images translations -> ${result.data}")
        } else if (result is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(result.error)
        }

        // An image row is deleted only when the lookup by id returns Error, and kept when it
        // returns Success. The first failed delete returns at once, so rows already deleted
        // earlier in this loop stay deleted.
        dataModels.forEach {image ->
            val otherResult = _dataSource.getSlideshowImageWithTranslationsById(image.id)
            if (otherResult is DataResult.Success) {
                Log.i("RepositoryImpl", "deleteSlideshowImages() - slideshow image has other translations")
            } else if (otherResult is DataResult.Error) {

                val deleteResult = _dataSource.deleteSlideshowImage(image)
                if (deleteResult is DataResult.Success) {
                    Log.i("RepositoryImpl", "deleteSlideshowImages() - slideshowImage -> ${deleteResult.data}")
                } else if (deleteResult is DataResult.Error) {
                    return@withContext getRepositoryErrorFromDataError(deleteResult.error)
                }
            }
        }
        RepositoryResult.Success(true)
    }
}
