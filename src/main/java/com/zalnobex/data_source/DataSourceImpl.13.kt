package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Item
import com.zalnobex.data_source.model.ItemTranslation
import com.zalnobex.data_source.model.SlideshowImage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Adapts LocalDataSource to DataSource. Every call runs on _ioDispatcher, converts models with
 * asLocalModel and asDataModel, and turns LocalResult.Error into a DataResult error through
 * getDataResultErrorFromLocalError. The constructor is private, so instances can only be built
 * from within this class.
 */
class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    /**
     * Unlike the list getters, an empty result here becomes an error instead of a Success. When
     * several items come back, all but the first in iteration order are dropped.
     */
    override suspend fun getItemWithTranslationByItemIdAndLanguageId(
        itemId: Long,
        languageId: Long
    ): DataResult<Item> {
        // withContext suspends the caller until the block finishes, so the local call is started
        // on _ioDispatcher rather than on the caller's dispatcher.
        return withContext(_ioDispatcher) {
            // Each map entry pairs an item with its translations. The translations are appended to
            // the mapped item's own translations collection, so that collection must be mutable
            // and any entries asDataModel already put there are kept.
            when (val localResult =
                _localDataSource.getItemWithTranslationByItemIdAndLanguageId(itemId, languageId)) {
                is LocalResult.Success -> localResult.data.map { entry ->
                    entry.key.asDataModel()
                        .apply { translations.addAll(entry.value.map { translation -> translation.asDataModel() }) }
                }.let { result ->
                    // Only the first item of the map is returned; an empty result counts as a loading error
                    if (result.isNotEmpty()) DataResult.Success(result[0]) else getDataResultErrorFromLocalError(
                        LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * Translations are converted one by one in list order. An empty list is passed on unchanged,
     * and the returned values come back exactly as the local source gives them.
     */
    override suspend fun insertItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.insertItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun insertItemTranslation(itemTranslation: ItemTranslation): DataResult<Long> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.insertItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * The Int count from the local source is passed back unchanged. The update and delete methods
     * return an Int, while insert and upsert return Long values.
     */
    override suspend fun updateItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.updateItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun updateItemTranslation(itemTranslation: ItemTranslation): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.updateItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun upsertItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.upsertItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun upsertItemTranslation(itemTranslation: ItemTranslation): DataResult<Long> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.upsertItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun deleteItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.deleteItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * Deletes by item id alone, so no model conversion is involved.
     */
    override suspend fun deleteItemTranslationsByItemId(itemId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.deleteItemTranslationsByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun deleteItemTranslation(itemTranslation: ItemTranslation): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.deleteItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun deleteItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.deleteItemTranslationByItemIdAndLanguageId(itemId, languageId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * An empty list from the local source is still a Success, holding an empty list.
     */
    override suspend fun getItemTranslations(): DataResult<List<ItemTranslation>> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getItemTranslations()) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { it.asDataModel() }
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getItemTranslationsByItemId(itemId: Long): DataResult<List<ItemTranslation>> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getItemTranslationsByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { it.asDataModel() }
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * A Success always carries exactly one mapped translation. A failed lookup appears only as the
     * local source's error.
     */
    override suspend fun getItemTranslationByItemIdAndLanguageId(
        itemId: Long,
        languageId: Long
    ): DataResult<ItemTranslation> {
        return withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.getItemTranslationByItemIdAndLanguageId(itemId, languageId)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.asDataModel()
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * Follows the same pattern as the translation inserts: each image is mapped with asLocalModel
     * and the returned values are passed through unchanged.
     */
    override suspend fun insertSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            when (val localResult =
                _localDataSource.insertSlideshowImages(slideshowImages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

}
