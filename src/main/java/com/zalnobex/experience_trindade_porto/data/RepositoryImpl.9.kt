package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.domain.model.Language
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository that writes through the cache to the data source and serves reads from the cache's
 * StateFlows, so callers keep seeing later cache changes.
 */
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        /**
         * Volatile so an instance written on one thread is seen by readers on other threads.
         */
        @Volatile
        private var INSTANCE: Repository? = null
    }

    override suspend fun deleteConcludedItem(
        concludedItem: ConcludedItem
    ): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // Only a loaded cache is touched, so a cache that was never filled stays empty until
            // the next load from the data source. The cache is changed before the data source call
            // and is left as is when that call fails.
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItem(concludedItem)
            }

            val dataModel = concludedItem.asDataModel()

            when (val result = _dataSource.deleteConcludedItem(dataModel)) {
                is DataResult.Success -> run {
                    Log.i("RepositoryImpl", "deleteConcludedItem() - concludedItem -> ${result.data}")

                    // Success is true whatever the data source returned in result.data.
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun deleteConcludedItemById(
        concludedItemId: Long
    ): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItemById(concludedItemId)
            }

            when (val result = _dataSource.deleteConcludedItemById(concludedItemId)) {
                is DataResult.Success -> run {
                    Log.i("RepositoryImpl", "deleteConcludedItemById() - concludedItem -> ${result.data}")

                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun getConcludedItems()
            : RepositoryResult<StateFlow<List<ConcludedItem>>> {
        return withContext(_ioDispatcher) {
            // Users are loaded lazily on the first read.
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            // Checked again because the load may leave the cache unloaded. That case becomes
            // LOADING_MODEL_ERROR rather than a flow from an empty cache.
            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItems())
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    override suspend fun getConcludedItemsByUserId(
        userId: Long
    ): RepositoryResult<StateFlow<List<ConcludedItem>>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItemsByUserId(userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    override suspend fun getConcludedItem(
        concludedItemId: Long
    ): RepositoryResult<StateFlow<ConcludedItem>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItem(concludedItemId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    override suspend fun getConcludedItemByItemIdAndUserId(
        itemId: Long,
        userId: Long
    ): RepositoryResult<StateFlow<ConcludedItem>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItemByItemIdAndUserId(itemId, userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    override suspend fun saveLanguages(languages: List<Language>): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // Unlike the deletes, the cache is written whether or not users are loaded. It is also
            // written before the upsert and keeps the new languages if the upsert fails.
            _cache.saveLanguages(languages)

            val languagesDataModel = languages.map {
                it.asDataModel()
            }

            when (val result = _dataSource.upsertLanguages(languagesDataModel)) {
                is DataResult.Success -> run {
                    Log.i("RepositoryImpl", "saveLanguages() - languages -> ${result.data}")

                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

}
