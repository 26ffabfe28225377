package com.zalnobex.experience_trindade_porto.data

import android.content.Context
import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.data_source.DataSourceImpl
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.User
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.cache.CacheImpl
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/*
 * Repository that reads and writes app settings and users through the
 * cache and the data source, run on the IO dispatcher.
 */
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null

        /**
         * The context and package name are used only on the first call; later calls return the
         * existing instance whatever they pass.
         */
        fun getInstance(context: Context, appPackageName: String): Repository =
            synchronized(this) {
                INSTANCE ?: RepositoryImpl(
                    DataSourceImpl.getInstance(context, appPackageName),
                    CacheImpl(),
                    Dispatchers.IO
                ).also { INSTANCE = it }
            }
    }

    /**
     * The cache is written before the data source, so the cached settings change even if
     * persisting them does not complete.
     */
    override suspend fun saveAppSettings(appSettings: AppSettings): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* SAVES DATA IN CACHE */
            _cache.saveAppSettings(appSettings)

            /* SAVES DATA IN DATASOURCE */
            val appSettingsModelData = appSettings.asDataModel()
            _dataSource.saveAppSettings(appSettingsModelData)

            RepositoryResult.Success(true)

        }

    override suspend fun getAppSettings(): RepositoryResult<StateFlow<AppSettings>> =
        withContext(_ioDispatcher) {

            // Settings are loaded into the cache lazily on the first read; later reads reuse the
            // cache.
            if (!_cache.isAppSettingsLoaded) { loadAppSettingsToCache() }

            // Checked again because the load may leave the flag unset; that case yields
            // LOADING_MODEL_ERROR instead of an unloaded flow.
            if (_cache.isAppSettingsLoaded) {
                // Hands out the cache's StateFlow itself, not a copy of the current value.
                RepositoryResult.Success(_cache.appSettings)
            } else RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

        }

    /**
     * The cache is updated before the upsert and is not rolled back when the upsert returns an
     * error.
     */
    override suspend fun saveUsers(users: List<User>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* SAVES USERS IN CACHE */
            _cache.saveUsers(users)

            /* SAVES USERS IN DATASOURCE */
            val usersData = users.map { it.asDataModel() }
            val dataResult = _dataSource.upsertUsers(usersData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","saveUsers() - users -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    override suspend fun saveUser(user: User): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* SAVES USER IN CACHE */
            _cache.saveUser(user)

            /* SAVES USER IN DATASOURCE */
            val userData = user.asDataModel()
            val dataResult = _dataSource.upsertUser(userData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","saveUser() - user -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    /**
     * Cache deletion is skipped while users are not loaded; the data source delete runs either
     * way.
     */
    override suspend fun deleteUsers(users: List<User>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* DELETES USERS FROM CACHE */
            if (_cache.isUsersLoaded) { _cache.deleteUsers(users) }

            /* DELETES USERS FROM DATASOURCE */
            val usersData = users.map { it.asDataModel() }
            val dataResult = _dataSource.deleteUsers(usersData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","deleteUsers() - users-> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    override suspend fun deleteUser(user: User): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* DELETES USER FROM CACHE */
            if (_cache.isUsersLoaded) { _cache.deleteUser(user) }

            /* DELETES USER FROM DATASOURCE */
            val userData = user.asDataModel()
            val dataResult = _dataSource.deleteUser(userData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","deleteUser() - user -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    /**
     * The id goes straight to the data source, so no model mapping is needed here.
     */
    override suspend fun deleteUserById(userId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* DELETES USER FROM CACHE */
            if (_cache.isUsersLoaded) { _cache.deleteUserById(userId) }

            /* DELETES USER FROM DATASOURCE */
            val dataResult = _dataSource.deleteUserById(userId)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","deleteUserById() - user -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }
}
