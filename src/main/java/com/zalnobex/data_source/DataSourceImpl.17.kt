package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.GalleryImage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Every call switches to _ioDispatcher and converts LocalResult into DataResult, so callers never
 * handle local-layer types or errors directly.
 */
class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) :
    DataSource {


    /**
     * The Int from the local source is passed on unchanged in DataResult.Success.
     */
    override suspend fun deleteGalleryImagesByItemId(itemId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteGalleryImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }

    override suspend fun deleteGalleryImage(galleryImage: GalleryImage): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Only the id of galleryImage is used, so its other fields have no effect on what gets
            // deleted.
            when (val result = _localDataSource.deleteGalleryImageById(galleryImage.id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }


    override suspend fun deleteGalleryImageById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteGalleryImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }


    override suspend fun getGalleryImages(): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImages()) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }

    override suspend fun getGalleryImagesByItemId(itemId: Long): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }


    override suspend fun getGalleryImageById(id: Long): DataResult<GalleryImage> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }


    /**
     * Each entry pairs one image (key) with its translations (value), and each entry becomes one
     * GalleryImage, in the order the local source returns them.
     */
    override suspend fun getGalleryImagesWithTranslations(): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImagesWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(result.data.map {
                    val translations = it.value.map { t -> t.asDataModel() }
                    val promotion = it.key.asDataModel()
                    // Translations are appended to the list that asDataModel produced, so that
                    // list must be mutable.
                    promotion.translations.addAll(translations)
                    promotion
                })
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }

    /**
     * This is the same merge as getGalleryImagesWithTranslations, limited to images of itemId.
     */
    override suspend fun getGalleryImagesWithTranslationsByItemId(itemId: Long): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImagesWithTranslationsByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map {
                    val translations = it.value.map { t -> t.asDataModel() }
                    val promotion = it.key.asDataModel()
                    promotion.translations.addAll(translations)
                    promotion
                })
                is LocalResult.Error -> result.localError.getDataResultErrorFromLocalError()
            }
        }

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null
    }

}
