package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Session
import com.zalnobex.domain.model.User
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

// User and session operations run on the I/O dispatcher.
class RepositoryImpl private constructor(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher,
) : Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null
    }

    /**
     * The second isUsersLoaded check runs after any load attempt, so a failed load is reported as
     * LOADING_MODEL_ERROR rather than returning an empty cache.
     */
    override suspend fun getUsers():
            RepositoryResult<StateFlow<List<User>>> =
        withContext(_ioDispatcher) {
            when (_cache.isUsersLoaded()) {
                false -> {
                    loadUsersToCache()
                }

                else -> { /* Nothing to do. */
                }

            }
            when (_cache.isUsersLoaded()) {
                true -> RepositoryResult.Success(_cache.getUsers())
                else -> {
                    Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                    RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
                }
            }
        }

    override suspend fun getUser(userId: Long): RepositoryResult<StateFlow<User?>> =
        withContext(_ioDispatcher) {
            when (_cache.isUsersLoaded()) {
                false -> {
                    loadUsersToCache()
                }

                else -> { /* Nothing to do. */
                }
            }
            when (_cache.isUsersLoaded()) {
                // Success only means users were loaded; the returned flow's value may still be
                // null.
                true -> RepositoryResult.Success(_cache.getUser(id = userId))
                else -> {
                    Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                    RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
                }
            }
        }

    override suspend fun saveSessions(sessions: List<Session>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // The cache is written before the data source, so its observers see these sessions
            // even when the upsert returns an error.
            _cache.saveSessions(sessions)
            // The returned ids are only logged; any success from the data source yields true.
            when (val dataResult: DataResult<List<Long>> = _dataSource.upsertSessions(sessions.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSessions() - session -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    override suspend fun saveSession(session: Session): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveSession(session)
            when (val dataResult: DataResult<Long> =
                _dataSource.upsertSession(session.asDataModel())
            ) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSession() - session -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    override suspend fun deleteSessions(sessions: List<Session>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Cache deletion is skipped until users have been loaded; the data source delete runs
            // either way.
            when (_cache.isUsersLoaded()) {
                true -> _cache.deleteSessions(sessions)
                else -> { /* Nothing to do. */
                }
            }
            when (val dataResult: DataResult<Boolean> =
                _dataSource.deleteSessions(sessions.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    // The Boolean from the data source is only logged; the result is true whenever
                    // the call itself succeeds.
                    Log.i("RepositoryImpl", "deleteSessions() - sessions -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    override suspend fun deleteSessionsByUserId(userId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // As in deleteSessions, the cache is only touched once users are loaded.
            when (_cache.isUsersLoaded()) {
                true -> _cache.deleteSessionsByUserId(userId)
                else -> { /* Nothing to do. */
                }
            }
            when (val dataResult: DataResult<Boolean> =
                _dataSource.deleteSessionsByUserId(userId = userId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSessionsByUserId() - sessions -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    override suspend fun deleteSession(session: Session): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // As in deleteSessions, the cache is only touched once users are loaded.
            when (_cache.isUsersLoaded()) {
                true -> _cache.deleteSession(session)
                else -> { /* Nothing to do. */
                }
            }
            when (val dataResult: DataResult<Boolean> =
                _dataSource.deleteSession(session = session.asDataModel())) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSession() - session -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }
}
