package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository that serves slideshow images and gallery images from the cache
 * and the data source on the IO dispatcher.
 */
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
): Repository {

    private companion object {

        private const val TAG = "RepositoryImpl"

        @Volatile
        private var INSTANCE: Repository? = null

    }

    /**
     * Get all [SlideshowImage] from a item and language
     * */
    override suspend fun getSlideshowImagesByItemId(itemId: Long, languageId: Long): RepositoryResult<StateFlow<List<SlideshowImage>>> =
        withContext(_ioDispatcher) {

            // Loads from the data source only when the cache does not yet hold organizations for
            // this language, so repeated calls reuse the cache.
            if (!_cache.isOrganizationsLoaded(languageId))
                loadOrganizationsToCache(languageId)

            // Checked again after loading, because loading may leave the language unloaded; this
            // second check alone decides between success and LOADING_MODEL_ERROR.
            if (_cache.isOrganizationsLoaded(languageId))
                RepositoryResult.Success(_cache.getSlideshowImagesByItemId(itemId = itemId, languageId = languageId))
            else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }

        }

    /**
     * Get a [SlideshowImage] from a item and language
     * */
    override suspend fun getSlideshowImage(slideshowImageId: Long, languageId: Long): RepositoryResult<StateFlow<SlideshowImage>> =
        withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId))
                loadOrganizationsToCache(languageId)

            // Checked again after loading, because loading may leave the language unloaded; only
            // this check decides the result.
            if (_cache.isOrganizationsLoaded(languageId))
                RepositoryResult.Success(_cache.getSlideshowImage(slideshowImageId = slideshowImageId, languageId = languageId))
            else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }

        }

    /**
     * Save Gallery Images.
     * */
    override suspend fun saveGalleryImages(galleryImages: List<GalleryImage>, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            // The cache is updated before the data source, so it already holds these images even
            // when an upsert below returns an error.
            _cache.saveGalleryImages(galleryImages, languageId)

            val galleryImagesDataModel = galleryImages.map { it.asDataModel(languageId) }
            // Only the first translation of each mapped image is written; first() throws
            // NoSuchElementException if that list is empty.
            val galleryImagesDataModelTranslation = galleryImagesDataModel.map { it.translations.first() }

            // Images are upserted before translations; an error returns at once, so translations
            // are then never written.
            when (val dataResult = _dataSource.upsertGalleryImages(galleryImagesDataModel)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImages() - galleryImages -> ${dataResult.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(dataResult.error)
            }

            when (val dataResult = _dataSource.upsertGalleryImageTranslations(galleryImagesDataModelTranslation)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImages() - gallery image translations -> ${dataResult.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(dataResult.error)
            }

            // Reached only when both upserts succeed.
            RepositoryResult.Success(true)

        }

    /**
     * Save Gallery Image.
     * */
    override suspend fun saveGalleryImage(galleryImage: GalleryImage, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            // The cache is updated before the data source, so it keeps this image even if an
            // upsert fails.
            _cache.saveGalleryImage(galleryImage, languageId)

            val galleryImageDataModel = galleryImage.asDataModel(languageId)
            // first() throws NoSuchElementException when the mapped model has no translations.
            val galleryImageDataModelTranslation = galleryImageDataModel.translations.first()

            when (val dataResult = _dataSource.upsertGalleryImage(galleryImageDataModel)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImage() - galleryImage -> ${dataResult.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(dataResult.error)
            }

            // This when is the block's last expression, so its branch value is the method's
            // result.
            when (val dataResult = _dataSource.upsertGalleryImageTranslation(galleryImageDataModelTranslation)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImage() - gallery image translation -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

}
