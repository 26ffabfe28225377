package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.data_source.model.Item as DataItem
import com.zalnobex.data_source.model.ItemTranslation as DataItemTranslation
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Item
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

// Item deletion and item lookup operations. They run on the IO dispatcher
// and read from or update the cache and the data source.
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        @Volatile private var INSTANCE: Repository? = null

        private const val TAG = "RepositoryImpl"
    }

    /**
     * Removes the item's translation for languageId, then removes the item itself only when no
     * translation is left. Returns Success(true) whether or not the item row was removed.
     */
    override suspend fun deleteItem(item: Item, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            //Delete item in cache
            if (_cache.isOrganizationsLoaded(languageId)) {
                // The cache is touched only when this language is already loaded, since otherwise
                // there is nothing cached to change.
                _cache.deleteItem(item, languageId)
            }

            //Delete item in DataSource
            val dataItem: DataItem = item.asDataModel(languageId)
            // first() throws NoSuchElementException if the mapped item carries no translations.
            val dataItemItemTranslation: DataItemTranslation = dataItem.translations.first()
            val deleteItemTranslationResult =
                _dataSource.deleteItemTranslation(item = dataItemItemTranslation)
            when (deleteItemTranslationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteItem() - item translation -> ${deleteItemTranslationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(deleteItemTranslationResult.error)
                }
            }

            //If Item has no other translations delete Item
            val itemResult = _dataSource.getItemWithTranslationsById(itemId = dataItem.id)
            // Success means the item still has translations and is kept. Any Error is taken to
            // mean none remain, so the item row is deleted.
            when (itemResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteItem() - item has other translations")
                }

                is DataResult.Error -> {
                    val deleteItemResult = _dataSource.deleteItem(item = dataItem)
                    when (deleteItemResult) {
                        is DataResult.Success -> {
                            Log.i(TAG, "deleteItem() - item -> ${deleteItemResult.data}")
                        }

                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(deleteItemResult.error)
                        }
                    }
                }
            }

            // An error from either data source delete returns early, so reaching here means every
            // attempted delete succeeded.
            return@withContext RepositoryResult.Success(true)
        }

    /**
     * Same steps as deleteItem, keyed by itemId and languageId instead of a mapped model.
     */
    override suspend fun deleteItemById(itemId: Long, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            //Delete item in cache
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteItemById(itemId, languageId)
            }

            //Delete item in DataSource
            val deleteItemTranslationResult =
                _dataSource.deleteItemTranslationByItemIdAndLanguageId(
                    itemId = itemId,
                    languageId = languageId
                )
            when (deleteItemTranslationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteItemById() - item translation -> ${deleteItemTranslationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(deleteItemTranslationResult.error)
                }
            }

            //If Item has no other translations delete Item
            val itemResult = _dataSource.getItemWithTranslationsById(itemId = itemId)
            // Any Error from the lookup, not only "not found", leads to deleting the item.
            if (itemResult is DataResult.Success) {
                Log.i(TAG, "deleteItemById() - item has other translations")
            } else if (itemResult is DataResult.Error) {
                val deleteItemResult = _dataSource.deleteItemById(id = itemId)
                when (deleteItemResult) {
                    is DataResult.Success -> {
                        Log.i(TAG, "deleteItemById() - item -> ${deleteItemResult.data}")
                    }

                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(deleteItemResult.error)
                    }
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    /**
     * Loads this language into the cache on first use, then serves a StateFlow from the cache.
     */
    override suspend fun getItems(languageId: Long): RepositoryResult<StateFlow<List<Item>>> =
        withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            // Checked again because loadOrganizationsToCache gives no result here. The cache flag
            // is the only sign that loading worked.
            if (_cache.isOrganizationsLoaded(languageId)) {
                //Get items from cache
                val stateFlowItemList = _cache.getItems(languageId)
                return@withContext RepositoryResult.Success(stateFlowItemList)
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                // Any load failure is reported as LOADING_MODEL_ERROR, whatever caused it.
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun getItemsBySectionId(
        sectionId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<List<Item>>> = withContext(_ioDispatcher) {

        // Same load-then-recheck sequence as getItems.
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            //Get items from cache
            val stateFlowItemList = _cache.getItemsBySectionId(sectionId, languageId)
            return@withContext RepositoryResult.Success(stateFlowItemList)
        } else {
            Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun getItem(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<Item?>> = withContext(_ioDispatcher) {

        // Same load-then-recheck sequence as getItems. The flow holds null when no item matches.
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            //Get item in cache
            val stateFlowItem = _cache.getItem(itemId, languageId)
            return@withContext RepositoryResult.Success(stateFlowItem)
        } else {
            Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }
}
