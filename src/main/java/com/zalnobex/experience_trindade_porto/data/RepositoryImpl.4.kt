package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Session
import com.zalnobex.domain.model.ViewedItem
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Reads come from the cache, which is loaded on first use. Writes go to the cache and then to the
 * data source. All work runs on _ioDispatcher.
 */
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        /**
         * Volatile makes a write to INSTANCE visible to other threads at once.
         */
        @Volatile
        private var INSTANCE: Repository? = null
    }

    override suspend fun deleteSessionById(sessionId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // The cache is only edited once users are loaded. If they are not, the next read fills
            // the cache from the data source instead.
            if (_cache.isUsersLoaded()) {
                _cache.deleteSessionById(sessionId)
            }
            // The returned result reflects only the data source call, not the cache edit above.
            when(val result = _dataSource.deleteSessionById(sessionId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSessionById() - session -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun getSessions(): RepositoryResult<out StateFlow<List<Session>>> {
        return withContext(_ioDispatcher) {
            // Loading is tried once per call. The second check catches a load that left the cache
            // unloaded, and reports it as LOADING_MODEL_ERROR rather than a flow.
            if (!_cache.isUsersLoaded()) loadUsersToCache()

            if (_cache.isUsersLoaded()) RepositoryResult.Success(_cache.getSessions())
            else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }


    override suspend fun getSessionsByUserId(userId: Long): RepositoryResult<out StateFlow<List<Session>>> {
        return withContext(_ioDispatcher) {
            // Same load-then-check as getSessions.
            if (!_cache.isUsersLoaded()) loadUsersToCache()
            if (_cache.isUsersLoaded()) RepositoryResult.Success(_cache.getSessionsByUserId(userId))
            else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    override suspend fun getSession(sessionId: Long): RepositoryResult<out StateFlow<Session>> {
        return withContext(_ioDispatcher) {
            // Same load-then-check as getSessions.
            if (!_cache.isUsersLoaded()) loadUsersToCache()
            if (_cache.isUsersLoaded()) RepositoryResult.Success(_cache.getSession(sessionId))
            else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    override suspend fun saveViewedItems(viewedItems: List<ViewedItem>): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // Unlike the deletes, the cache is written even when users are not loaded yet.
            _cache.saveViewedItems(viewedItems)
            when(val result = _dataSource.upsertViewedItems(viewedItems.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveViewedItems() - viewedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun saveViewedItem(viewedItem: ViewedItem): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            _cache.saveViewedItem(viewedItem)
            when(val result = _dataSource.upsertViewedItem(viewedItem.asDataModel())) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveViewedItem() - viewedItem -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItems(viewedItems)
            }
            // A data source error is mapped by getRepositoryErrorFromDataError. Success always
            // yields true.
            when(val result = _dataSource.deleteViewedItems(viewedItems.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItems() - viewedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }
}
