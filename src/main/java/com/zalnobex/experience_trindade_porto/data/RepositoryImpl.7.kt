package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Favorite
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository that keeps a cache in front of the data source. Every call runs on _ioDispatcher and
 * returns its result to the caller's context.
 */
class RepositoryImpl(
    private val _dataSource: DataSource, private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null
    }

    /**
     * Try to save the given list of Favorite objects and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun saveFavorites(favorites: List<Favorite>): RepositoryResult<Boolean> {
        // The cache is written before the data source and on every call. If the upsert fails, the
        // cache still holds the new favorites while an error is returned.
        return withContext(_ioDispatcher) {

            // Update the cache
            _cache.saveFavorites(favorites)

            // Create the list of data model
            val values = favorites.map {
                it.asDataModel()
            }

            // Save to data source
            val result = _dataSource.upsertFavoriteItems(values)
            // The when is the last expression of the withContext block, so its branch value is the
            // function's result. The data source's payload is only logged, and success always maps
            // to true.
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveFavorites() - favorites -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to save a Favorite object and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun saveFavorite(favorite: Favorite): RepositoryResult<Boolean> {
        // As with saveFavorites, the cache is written first and is not rolled back when the data
        // source returns an error.
        return withContext(_ioDispatcher) {

            // Update the cache
            _cache.saveFavorite(favorite)

            // Create the data model
            val item = favorite.asDataModel()

            // Save to data source
            val result = _dataSource.upsertFavoriteItem(item)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveFavorite() - favorite -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete the given list of Favorite objects and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavorites(favorites: List<Favorite>): RepositoryResult<Boolean> {
        // Unlike saving, the cache is touched only once users are loaded. The data source delete
        // runs either way.
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                // This runs only when users are loaded. An unloaded cache is filled through
                // loadUsersToCache in getFavorites, not from deletes.
                _cache.deleteFavorites(favorites)
            }

            // Create the list of data model
            val values = favorites.map {
                it.asDataModel()
            }

            // Delete from data source
            val result = _dataSource.deleteFavoriteItems(values)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteFavorites() - favorites -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete the Favorite objects of a user and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavoritesByUserId(userId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                // Same rule as the other deletes: the cache changes only when users are already
                // loaded.
                _cache.deleteFavoritesByUserId(userId)
            }

            // Delete from data source
            val result = _dataSource.deleteFavoriteItemsByUserId(userId)
            when (result) {
                is DataResult.Success -> {
                    Log.i(
                        "RepositoryImpl",
                        "deleteFavoritesByUserId() - favorites -> ${result.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete a Favorite object and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavorite(favorite: Favorite): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                _cache.deleteFavorite(favorite)
            }

            // Delete from data source
            val favoriteItem = favorite.asDataModel()
            // The favorite is mapped the same way as on save, so the data source gets the same
            // data model shape for both.
            val result = _dataSource.deleteFavoriteItem(favoriteItem)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteFavorite() - favorite -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete a Favorite object by its id and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavoriteById(favoriteId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                _cache.deleteFavoriteById(favoriteId)
            }

            // Delete from data source
            val result = _dataSource.deleteFavoriteItemById(favoriteId)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteFavoriteById() - favorite -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to get the list of Favorite objects referenced as a StateFlow on the caller thread
     * If the users can't be loaded, returns [Repository.Error.LOADING_MODEL_ERROR].
     */
    override suspend fun getFavorites(): RepositoryResult<StateFlow<List<Favorite>>> {
        return withContext(_ioDispatcher) {

            // Check if the user cache needs to be updated
            if (!_cache.isUsersLoaded()) {
                // Populate the cache from the data model
                loadUsersToCache()
            }

            // This is checked again because the load attempt may still leave users unloaded.
            // Success is returned only when the cache reports them loaded, otherwise
            // LOADING_MODEL_ERROR.
            if (_cache.isUsersLoaded()) {
                // The favorites come from the cache, not from a fresh data source read.
                RepositoryResult.Success(_cache.getFavorites())
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }
}
