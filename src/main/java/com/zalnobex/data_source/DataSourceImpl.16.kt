package com.zalnobex.data_source

import android.app.Application
import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalDataSourceImpl
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.local.ZalnobexDatabase
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage
import com.zalnobex.data_source.model.SlideshowImageTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs each operation on the I/O dispatcher and maps local results to data results.
 */
class DataSourceImpl private constructor(
    application: Application,
    val applicationScope: CoroutineScope
) : DataSource  {

    /**
     * Every operation switches to this dispatcher inside withContext, so callers may call from the
     * main thread without blocking it.
     */
    private val _ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Built once, when the singleton is built. It shares the database instance and the scope given
     * to the first getInstance call, so every caller works against the same local store.
     */
    private val _localDataSource: LocalDataSource = LocalDataSourceImpl(
        ZalnobexDatabase.getInstance(application),
        applicationScope
    )

    companion object {
        // Marked volatile so that a write made under the lock in one thread is seen by readers in
        // other threads.
        @Volatile private var INSTANCE: DataSource? = null

        fun getInstance(
            application: Application,
            applicationScope: CoroutineScope
        ): DataSource {
            // The lock ensures only one instance is ever built, even when callers race on first
            // use. Only the first call's application and scope are kept; later arguments are
            // ignored.
            synchronized(this) {

                return INSTANCE
                    ?: DataSourceImpl(application, applicationScope).also {
                        INSTANCE = it
                    }
            }
        }
    }

    override suspend fun deleteSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<Int> = withContext(_ioDispatcher) {
        // Each model is mapped to its local form before the call. An empty list is still passed
        // through rather than short-circuited. A local failure becomes an error result and is
        // never thrown to the caller.
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslations(slideshowImageTranslations.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId)) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslation(slideshowImageTranslation.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    /**
     * Both ids go to the local layer in this order. Swapping them would target a different row
     * without any type error, since both are Long.
     */
    override suspend fun deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
        slideshowImageId: Long,
        languageId: Long
    ): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
            slideshowImageId,
            languageId
        )) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    /**
     * Rows are mapped one by one into data models. An empty local result gives an empty success
     * list, not an error.
     */
    override suspend fun getSlideshowImageTranslations(): DataResult<List<SlideshowImageTranslation>> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.getSlideshowImageTranslations()) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): DataResult<List<SlideshowImageTranslation>> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId)) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
        slideshowImageId: Long,
        languageId: Long
    ): DataResult<SlideshowImageTranslation?> = withContext(_ioDispatcher) {
        // The result type allows a null translation, and the success value is passed through
        // asDataModel either way.
        return@withContext when(val result = _localDataSource.getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
            slideshowImageId,
            languageId
        )) {
            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    /**
     * The id list from the local layer is returned unchanged. Only the error branch is translated.
     */
    override suspend fun insertGalleryImages(galleryImages: List<GalleryImage>): DataResult<List<Long>> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.insertGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun insertGalleryImage(galleryImage: GalleryImage): DataResult<Long> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.insertGalleryImage(galleryImage.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    /**
     * The integer from the local layer is returned as is. No check is made that it matches the
     * list size.
     */
    override suspend fun updateGalleryImages(galleryImages: List<GalleryImage>): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.updateGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun updateGalleryImage(galleryImage: GalleryImage): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.updateGalleryImage(galleryImage.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun upsertGalleryImages(galleryImages: List<GalleryImage>): DataResult<List<Long>> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.upsertGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun upsertGalleryImage(galleryImage: GalleryImage): DataResult<Long>  = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.upsertGalleryImage(galleryImage.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteGalleryImages(galleryImages: List<GalleryImage>): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.deleteGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    /**
     * Like upsertGalleryImage, this hands back the local Long unchanged.
     */
    override suspend fun upsertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Long>  = withContext(_ioDispatcher) {
        return@withContext when(val result = _localDataSource.upsertSlideshowImageTranslation(slideshowImageTranslation.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
}
