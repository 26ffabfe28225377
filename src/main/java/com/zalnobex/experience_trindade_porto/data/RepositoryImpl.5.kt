package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.ViewedItem
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

// Suspend operations that delete, read and save viewed items and downloads,
// each run on the IO dispatcher.
// Members used here but declared elsewhere in this class:
//   private suspend fun loadUsersToCache(): Boolean
//   private fun getRepositoryErrorFromDataError(error: DataSource.Error): RepositoryResult.Error
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    override suspend fun deleteViewedItemsBySessionId(sessionId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is only touched once users are loaded. The cache change happens before the
            // data source call and is kept even if that call returns an error.
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItemsBySessionId(sessionId)
            }
            when (val viewedItemsResult = _dataSource.deleteViewedItemsBySessionId(sessionId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItemsBySessionId() - viewedItems -> ${viewedItemsResult.data}")
                    // The value returned by the data source is only logged. Callers always receive
                    // true on success.
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(viewedItemsResult.error)
                }
            }
        }

    override suspend fun deleteViewedItem(viewedItem: ViewedItem): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // This follows the same rule as deleteViewedItemsBySessionId: skip the cache until it
            // is loaded, and update it before the data source.
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItem(viewedItem)
            }
            when (val viewedItemsResult =
                _dataSource.deleteViewedItem(viewedItem.asDataModel())) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItem() - viewedItem -> ${viewedItemsResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(viewedItemsResult.error)
                }
            }
        }

    override suspend fun deleteViewedItemById(viewedItemId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // This follows the same cache-first rule as the other deletes.
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItemById(viewedItemId)
            }
            when (val viewedItemsResult =
                _dataSource.deleteViewedItemById(viewedItemId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItemById() - viewedItem -> ${viewedItemsResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(viewedItemsResult.error)
                }
            }
        }

    override suspend fun getViewedItems(): RepositoryResult<StateFlow<List<ViewedItem>>> =
        withContext(_ioDispatcher) {
            // The Boolean from loadUsersToCache is ignored. The check below decides success by
            // asking the cache again.
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            // When loading still fails, callers get LOADING_MODEL_ERROR rather than an empty flow.
            return@withContext if (_cache.isUsersLoaded()) {
                // The flow comes from the cache, so later cache deletes and saves reach
                // collectors.
                RepositoryResult.Success(_cache.getViewedItems())
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

            }
        }

    override suspend fun getViewedItemsBySessionId(sessionId: Long): RepositoryResult<StateFlow<List<ViewedItem>>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                // This uses the same lazy load and recheck as getViewedItems.
                loadUsersToCache()
            }

            return@withContext if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getViewedItemsBySessionId(sessionId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

            }
        }

    //get viewed item given its id
    override suspend fun getViewedItem(viewedItemId: Long): RepositoryResult<StateFlow<ViewedItem?>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                // This uses the same lazy load and recheck as getViewedItems. The flow holds null
                // when no item has this id.
                loadUsersToCache()
            }

            return@withContext if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getViewedItem(viewedItemId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

            }
        }

    override suspend fun saveDownloads(downloads: List<Download>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Unlike the deletes, downloads go into the cache whether or not users are loaded. An
            // empty list still reaches upsertDownloads.
            _cache.saveDownloads(downloads)

            // Maps Download List to Database Model
            val downloadsListMapped = downloads.map {
                it.asDataModel()
            }

            return@withContext when (val downloadsResult =
                _dataSource.upsertDownloads(downloadsListMapped)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveDownloads() - download -> ${downloadsResult.data}")
                    RepositoryResult.Success(true)
                }


                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(downloadsResult.error)
                }
            }
        }

}
