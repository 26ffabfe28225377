package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SlideshowImage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Slideshow image operations run on the IO dispatcher and map local results into data results.
class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher,
) : DataSource {

    override suspend fun insertSlideshowImage(slideshowImage: SlideshowImage): DataResult<Long> =
        withContext(_ioDispatcher) {
            val localSlideshowImage = slideshowImage.asLocalModel()
            when (val result = _localDataSource.insertSlideshowImage(localSlideshowImage)) {
                is LocalResult.Success -> {
                    // The generated id is written back into the caller's object, so the caller
                    // sees the change after insertion.
                    slideshowImage.id = result.data
                    DataResult.Success(result.data)
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * The list is only read and mapped here; its contents are not changed.
     */
    override suspend fun updateSlideshowImages(slideshowImages: MutableList<SlideshowImage>): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.updateSlideshowImages(slideshowImages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateSlideshowImage(slideshowImage: SlideshowImage): DataResult<Int> =
        withContext(_ioDispatcher) {
            val localSlideshowImage = slideshowImage.asLocalModel()
            // A single update reuses the list update with one element, so the returned count
            // should be 0 or 1.
            when (val result = _localDataSource.updateSlideshowImages(arrayListOf(localSlideshowImage))) {
                // The constant branch must stay above the `is LocalResult.Success` branch, because
                // `when` takes the first match. Only a count of exactly 1 succeeds; 0 or 2 becomes
                // an SQL error.
                LocalResult.Success(1) -> DataResult.Success(1)
                is LocalResult.Success -> DataResult.Error(ErrorType.SQL, "Invalid update count for: $slideshowImage. Expecting 1, receives ${result.data}")
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            val newIdsResult = _localDataSource.upsertSlideshowImages(slideshowImages.map { it.asLocalModel() })
            newIdsResult.handleLocalResultOnSuccess {
                // Ids are assigned by position, so the returned list must be in the same order as
                // `slideshowImages`. A shorter list makes `this[index]` throw.
                slideshowImages.forEachIndexed { index, slideshowImage ->
                    slideshowImage.id = this[index]
                    // Translations are relinked to the new id only when `isNotEmpty()` holds;
                    // otherwise they keep their previous `slideshowImageId`.
                    if (slideshowImage.isNotEmpty())
                        slideshowImage.translations.forEach { translation -> translation.slideshowImageId = slideshowImage.id }
                }
            }
        }

    override suspend fun upsertSlideshowImage(slideshowImage: SlideshowImage): DataResult<Long> =
        withContext(_ioDispatcher) {
            val newIdResult = _localDataSource.upsertSlideshowImage(slideshowImage.asLocalModel())
            newIdResult.handleLocalResultOnSuccess {
                // The returned id replaces the caller's id even when the row already existed,
                // keeping the object in step with storage.
                slideshowImage.id = this
                if (slideshowImage.isNotEmpty())
                    slideshowImage.translations.forEach { translation -> translation.slideshowImageId = slideshowImage.id }
            }
        }

    override suspend fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteSlideshowImages(slideshowImages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteSlideshowImagesByItemId(itemId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteSlideshowImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteSlideshowImage(slideshowImage: SlideshowImage): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteSlideshowImages(arrayListOf(slideshowImage.asLocalModel()))) {
                // Same ordering as the single update: `Success(1)` is checked first, so any other
                // delete count, such as 0 for a missing row, is reported as an SQL error.
                LocalResult.Success(1) -> DataResult.Success(1)
                is LocalResult.Success -> DataResult.Error(ErrorType.SQL, "Invalid delete count for: $slideshowImage. Expecting 1, receives ${result.data}")
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteSlideshowImageById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.deleteSlideshowImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImages(): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getSlideshowImages()) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImagesByItemId(itemId: Long): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getSlideshowImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImageById(id: Long): DataResult<SlideshowImage> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getSlideshowImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImagesWithTranslations(): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getSlideshowImagesWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(
                    result.data.map {
                        // Each map entry pairs an image (key) with its translations (value); they
                        // are appended to whatever `asDataModel()` already put in `translations`.
                        val translations = it.value.map { translation -> translation.asDataModel() }
                        it.key.asDataModel().apply {
                            this.translations.addAll(translations)
                        }
                    }
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null

    }
}
