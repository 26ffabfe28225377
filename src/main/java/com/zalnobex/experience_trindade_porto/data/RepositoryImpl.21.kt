package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

// Repository over a DataSource with a Cache of loaded organizations; the operations run on the
// IO dispatcher.
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher,
) : Repository {
    companion object {
        @Volatile
        private var INSTANCE: Repository? = null
    }

    /**
     * Loads organizations for this language on the first request, then serves the image list from
     * the cache as a StateFlow.
     */
    override suspend fun getSlideshowImages(languageId: Long): RepositoryResult<StateFlow<List<SlideshowImage>>> =
        withContext(_ioDispatcher) {
            if (!_cache.isOrganizationsLoaded(languageId))
                loadOrganizationsToCache(languageId)

            // Checks the cache again rather than trusting the load call, so a load that leaves the
            // language unloaded becomes LOADING_MODEL_ERROR.
            return@withContext when (_cache.isOrganizationsLoaded(languageId)) {
                true -> RepositoryResult.Success(_cache.getSlideshowImages(languageId))
                false -> {
                    Log.i(
                        "RepositoryImpl",
                        "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR"
                    )
                    RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
                }
            }
        }

    override suspend fun deleteSlideshowImagesByItemId(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        // The cache is edited only for a language that is already loaded. It is changed before any
        // DataSource call and is not restored if a later step returns an error.
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImagesByItemId(itemId, languageId)

        val slideshowImagesWithTranslationsResult =
            _dataSource.getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId)
        val slideshowImagesWithTranslations = when (slideshowImagesWithTranslationsResult) {
            is DataResult.Success -> slideshowImagesWithTranslationsResult.data
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImagesWithTranslationsResult.error
            )
        }
        // Only the first translation of each image is deleted. An image with an empty translations
        // list makes first() throw NoSuchElementException.
        val slideshowImageTranslations =
            slideshowImagesWithTranslations.map { it.translations.first() }

        // Slideshow Image Translations
        val slideshowImageTranslationsDeleteResult = _dataSource.deleteSlideshowImageTranslations(
            slideshowImageTranslations
        )
        // Translations go before images, so that the following lookup can tell whether an image
        // still has translations in other languages.
        when (slideshowImageTranslationsDeleteResult) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImagesByItemId() - slideshow image translations -> ${slideshowImagesWithTranslations}"
            )

            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImageTranslationsDeleteResult.error
            )
        }

        // Slideshow Images: an image is deleted only when it has no translation left
        for (slideshowImageWithTranslations in slideshowImagesWithTranslations) {
            // Runs per image after all translations for this language are deleted. The loop stops
            // at the first delete error, so images handled earlier stay deleted.
            val hasOtherSlideshowImageTranslations =
                _dataSource.getSlideshowImageWithTranslationsById(
                    slideshowImageId = slideshowImageWithTranslations.id
                )
            // Any error from this lookup, not only a missing row, is taken as "no translations
            // left" and leads to deleting the image row. A success keeps it.
            when (hasOtherSlideshowImageTranslations) {
                is DataResult.Success -> Log.i(
                    "RepositoryImpl",
                    "deleteSlideshowImagesByItemId() - slideshow image has other translations"
                )

                is DataResult.Error -> {
                    val slideshowImageDataResult =
                        _dataSource.deleteSlideshowImage(slideshowImageWithTranslations)
                    when (slideshowImageDataResult) {
                        is DataResult.Success -> Log.i(
                            "RepositoryImpl",
                            "deleteSlideshowImagesById() - slideshowImage -> ${slideshowImageDataResult.data}"
                        )

                        is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                            slideshowImageDataResult.error
                        )
                    }
                }
            }
        }

        // Also returns true when the item had no images for this language.
        return@withContext RepositoryResult.Success(data = true)
    }

    override suspend fun deleteSlideshowImage(
        slideshowImage: SlideshowImage,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImage(slideshowImage, languageId)

        // The data model is built for this languageId, so first() is the translation for that
        // language. An empty translations list throws.
        val slideshowImageWithTranslations = slideshowImage.asDataModel(languageId)
        val slideshowImageTranslations = slideshowImageWithTranslations.translations.first()

        // Slideshow Image Translation
        val slideshowImageTranslationDeleteResult = _dataSource.deleteSlideshowImageTranslation(
            slideshowImageTranslation = slideshowImageTranslations
        )
        when (slideshowImageTranslationDeleteResult) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImage() - slideshow image translation -> ${slideshowImageTranslationDeleteResult.data}"
            )

            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImageTranslationDeleteResult.error
            )
        }

        // Slideshow Image
        val hasOtherSlideshowImageTranslations =
            _dataSource.getSlideshowImageWithTranslationsById(
                slideshowImageId = slideshowImageWithTranslations.id
            )
        // The same rule applies here: an error from the lookup deletes the image, and a success
        // keeps it for its other languages.
        when (hasOtherSlideshowImageTranslations) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImage() - slideshow image has other translations"
            )

            is DataResult.Error -> {
                val slideshowImageDataResult =
                    _dataSource.deleteSlideshowImage(slideshowImageWithTranslations)
                when (slideshowImageDataResult) {
                    is DataResult.Success -> Log.i(
                        "RepositoryImpl",
                        "deleteSlideshowImage() - slideshowImage -> ${slideshowImageDataResult.data}"
                    )

                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                        slideshowImageDataResult.error
                    )
                }
            }
        }

        return@withContext RepositoryResult.Success(data = true)
    }

    /**
     * Works by id only, so the SlideshowImage is never mapped and there is no first() lookup that
     * could throw.
     */
    override suspend fun deleteSlideshowImageById(
        slideshowImageId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImageById(slideshowImageId, languageId)

        // Slideshow Image Translation
        val slideshowImageTranslationDeleteResult =
            _dataSource.deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
                slideshowImageId = slideshowImageId,
                languageId = languageId
            )
        when (slideshowImageTranslationDeleteResult) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImageById() - slideshow image translation -> ${slideshowImageTranslationDeleteResult.data}"
            )

            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImageTranslationDeleteResult.error
            )
        }

        // Slideshow Image
        val hasOtherSlideshowImageTranslations = _dataSource.getSlideshowImageWithTranslationsById(
            slideshowImageId = slideshowImageId
        )
        // The same rule applies here: an error from the lookup deletes the image by id, and a
        // success leaves it in place.
        when (hasOtherSlideshowImageTranslations) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImageById() - slideshow image has other translations"
            )

            is DataResult.Error -> {
                val slideshowImageDataResult =
                    _dataSource.deleteSlideshowImageById(slideshowImageId)
                when (slideshowImageDataResult) {
                    is DataResult.Success -> Log.i(
                        "RepositoryImpl",
                        "deleteSlideshowImageById() - slideshowImage -> ${slideshowImageDataResult.data}"
                    )

                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                        slideshowImageDataResult.error
                    )
                }
            }
        }

        return@withContext RepositoryResult.Success(data = true)
    }

}
