package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.data_source.model.ConcludedItem as DataSourceConcludedItem
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.domain.model.Favorite
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Serves favorites from the user cache and writes concluded items to both the cache and the data
 * source, running every call on _ioDispatcher.
 */
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null
    }

    override suspend fun getFavoritesByUserId(userId: Long): RepositoryResult<StateFlow<List<Favorite>?>> =
        withContext(_ioDispatcher) {
            // Favorites live in the user cache, so make sure it is loaded first
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            // Checked again because loading may not have succeeded; in that case the caller gets
            // LOADING_MODEL_ERROR instead of a flow.
            if (_cache.isUsersLoaded()) {
                // The result is a StateFlow, so the caller keeps seeing later changes to the
                // cache.
                RepositoryResult.Success(_cache.getFavoritesByUserId(userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun getFavorite(favoriteId: Long): RepositoryResult<StateFlow<Favorite?>> =
        withContext(_ioDispatcher) {
            // Same load-then-recheck as getFavoritesByUserId.
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getFavorite(favoriteId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun getFavoriteByItemIdAndUserId(itemId: Long, userId: Long): RepositoryResult<StateFlow<Favorite?>> =
        withContext(_ioDispatcher) {
            // Same load-then-recheck as getFavoritesByUserId.
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getFavoriteByItemIdAndUserId(itemId, userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun saveConcludedItems(concludedItems: List<ConcludedItem>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is written before the upsert, so it holds the items even when the upsert
            // returns an error.
            _cache.saveConcludedItems(concludedItems)

            val dataSourceConcludedItems: List<DataSourceConcludedItem> = concludedItems.map { it.asDataModel() }

            val result = _dataSource.upsertConcludedItems(dataSourceConcludedItems)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveConcludedItems() - concludedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    // The data source error is turned into a repository error here instead of
                    // being returned as is.
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

    override suspend fun saveConcludedItem(concludedItem: ConcludedItem): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is written first, as in saveConcludedItems, and keeps the item whatever
            // the upsert returns.
            _cache.saveConcludedItem(concludedItem)

            val dataSourceConcludedItem: DataSourceConcludedItem = concludedItem.asDataModel()

            val result = _dataSource.upsertConcludedItem(dataSourceConcludedItem)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveConcludedItem() - concludedItem -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

    override suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is changed only when users are already loaded; it is never loaded just to
            // delete, but the data source delete below always runs.
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItems(concludedItems)
            }

            val dataSourceConcludedItems: List<DataSourceConcludedItem> = concludedItems.map { it.asDataModel() }

            val result = _dataSource.deleteConcludedItems(dataSourceConcludedItems)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteConcludedItems() - concludedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

    override suspend fun deleteConcludedItemsByUserId(userId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // As in deleteConcludedItems, an unloaded cache is left alone and only the data source
            // is asked to delete.
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItemsByUserId(userId)
            }

            val result = _dataSource.deleteConcludedItemsByUserId(userId)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteConcludedItemsByUserId() - concludedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

}
