package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Repository over a data source and a per-language cache. Every public call runs on ioDispatcher
 * and returns errors as RepositoryResult values.
 */
class RepositoryImpl(
    private val dataSource: DataSource,
    private val cache: Cache,
    private val ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        private const val TAG = "RepositoryImpl"

        @Volatile
        private var instance: Repository? = null

    }

    // Each deletion updates the cache, removes the translations and then the images
    // that have no other translations left, and maps any failure to a repository error.
    override suspend fun deleteGalleryImages(
        galleryImages: List<GalleryImage>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(ioDispatcher) {
        // The cache is only edited for a language whose organizations are already loaded. It is
        // changed before the data source, so an error result below does not restore it.
        if (cache.isOrganizationsLoaded(languageId)) {
            cache.deleteGalleryImages(galleryImages, languageId)
        }
        val dataModelGalleryImages = galleryImages.map { it.asDataModel(languageId) }
        // first() throws NoSuchElementException if a mapped image carries no translation.
        val dataModelTranslation = dataModelGalleryImages.map { it.translations.first() }
        when (val resultDeleteGalleryImageTranslations =
            dataSource.deleteGalleryImageTranslations(dataModelTranslation)) {
            is DataResult.Success -> {
                Log.i(
                    TAG,
                    "deleteGalleryImages() - gallery images translations -> ${resultDeleteGalleryImageTranslations.data}"
                )
            }

            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImageTranslations.error)
            }
        }

        // Translations are deleted before this lookup, so a Success here means the image still has
        // a translation in another language and is kept. An Error is taken as none left, and the
        // image row is deleted.
        dataModelGalleryImages.forEach { galleryImage ->
            when (val resultGalleryImageTranslation =
                dataSource.getGalleryImageWithTranslationsById(galleryImage.id)) {
                is DataResult.Success -> {
                    Log.i(
                        TAG,
                        "deleteGalleryImages() - gallery image has other translations"
                    )
                }

                is DataResult.Error -> {
                    when (val resultDeleteGalleryImage =
                        dataSource.deleteGalleryImage(galleryImage)) {
                        is DataResult.Success -> {
                            Log.i(
                                TAG,
                                "deleteGalleryImages() - galleryImage -> ${resultDeleteGalleryImage.data}"
                            )
                        }

                        is DataResult.Error -> {
                            // Returns on the first failure. Images already deleted earlier in the
                            // loop stay deleted, and later ones are not attempted.
                            return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImage.error)
                        }
                    }
                }
            }
        }
        // An empty list still calls deleteGalleryImageTranslations with an empty list and ends
        // here. True is also returned when every image was kept.
        return@withContext RepositoryResult.Success(true)
    }

    override suspend fun deleteGalleryImagesByItemId(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(ioDispatcher) {
        if (cache.isOrganizationsLoaded(languageId)) {
            cache.deleteGalleryImagesByItemId(itemId, languageId)
        }
        // The images are fetched by item and language before anything is deleted. After their
        // translations are gone, this query could no longer find them.
        when (val resultGalleryImages =
            dataSource.getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId)) {
            is DataResult.Success -> {
                val dataModelTranslation = resultGalleryImages.data.map { it.translations.first() }
                when (val resultDeleteGalleryImageTranslations =
                    dataSource.deleteGalleryImageTranslations(dataModelTranslation)) {
                    is DataResult.Success -> {
                        Log.i(
                            TAG,
                            "deleteGalleryImagesByItemId() - gallery image translations -> ${resultGalleryImages.data}"
                        )
                    }

                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImageTranslations.error)
                    }
                }
                // Same rule as in deleteGalleryImages. An image with a translation in another
                // language is kept, and the others are deleted. The first failure stops the loop.
                resultGalleryImages.data.forEach { galleryImage ->
                    when (val resultGalleryImageTranslation =
                        dataSource.getGalleryImageWithTranslationsById(galleryImage.id)) {
                        is DataResult.Success -> {
                            Log.i(
                                TAG,
                                "deleteGalleryImagesByItemId() - gallery image has other translations"
                            )
                        }

                        is DataResult.Error -> {
                            when (val resultDeleteGalleryImage =
                                dataSource.deleteGalleryImage(galleryImage)) {
                                is DataResult.Success -> {
                                    Log.i(
                                        TAG,
                                        "deleteGalleryImagesById() - galleryImage -> ${resultDeleteGalleryImage.data}"
                                    )
                                }

                                is DataResult.Error -> {
                                    return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImage.error)
                                }
                            }
                        }
                    }
                }

            }

            is DataResult.Error -> {
                // Nothing has been deleted from the data source at this point, although the cache
                // may already be updated.
                return@withContext getRepositoryErrorFromDataError(resultGalleryImages.error)
            }
        }
        RepositoryResult.Success(true)
    }

    override suspend fun deleteGalleryImage(
        galleryImage: GalleryImage,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(ioDispatcher) {
        if (cache.isOrganizationsLoaded(languageId)) {
            cache.deleteGalleryImage(galleryImage, languageId)
        }
        val dataModelGalleryImage = galleryImage.asDataModel(languageId)
        val dataModelTranslation = dataModelGalleryImage.translations.first()
        when (val resultDeleteGalleryImageTranslation =
            dataSource.deleteGalleryImageTranslation(dataModelTranslation)) {
            is DataResult.Success -> {
                Log.i(
                    TAG,
                    "deleteGalleryImage() - gallery image translation -> ${resultDeleteGalleryImageTranslation.data}"
                )
            }

            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImageTranslation.error)
            }
        }

        // This must follow the translation delete. Otherwise the translation just removed would
        // count as a remaining one, and the image would never be deleted.
        when (val resultGalleryImageTranslation =
            dataSource.getGalleryImageWithTranslationsById(dataModelGalleryImage.id)) {
            is DataResult.Success -> {
                Log.i(
                    TAG,
                    "deleteGalleryImage() - gallery image has other translations"
                )
            }

            is DataResult.Error -> {
                return@withContext when (val resultDeleteGalleryImage =
                    dataSource.deleteGalleryImage(dataModelGalleryImage)) {
                    is DataResult.Success -> {
                        Log.i(
                            TAG,
                            "deleteGalleryImage() - galleryImage -> ${resultDeleteGalleryImage.data}"
                        )
                        RepositoryResult.Success(true)
                    }

                    is DataResult.Error -> {
                        getRepositoryErrorFromDataError(resultDeleteGalleryImage.error)
                    }
                }
            }
        }
        // Reached only when other translations remain; the image itself is left in place.
        return@withContext RepositoryResult.Success(true)
    }

}
