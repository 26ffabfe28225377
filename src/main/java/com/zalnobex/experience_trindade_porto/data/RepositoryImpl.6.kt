package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Download
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Repository over a DataSource and a Cache. Every call switches to Dispatchers.IO, so callers may
 * call it from the main thread. Each call maps the data source's result to a RepositoryResult.
 */
internal class RepositoryImpl private constructor(
    private val dataSource: DataSource,
    private val cache: Cache
) : Repository {
    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        private var INSTANCE: Repository? = null

        /**
         * Once INSTANCE is set, later calls return it and ignore the dataSource and cache passed
         * in.
         */
        fun getInstance(dataSource: DataSource, cache: Cache): Repository {
            return INSTANCE ?: synchronized(this) {
                val instance = RepositoryImpl(dataSource, cache)
                INSTANCE = instance
                instance
            }
        }
    }

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val _logTag = "RepositoryImpl"
    private val _errorLogTag = "getRepositoryErrorFromDataError()"

    override suspend fun saveDownload(download: Download): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            // Saving writes to the cache whether or not users are loaded, and before the data
            // source call. A DataResult.Error from the data source does not undo the cache write.
            cache.saveDownload(download)

            when (val saveDownloadResult = dataSource.upsertDownload(download.asDataModel())) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "saveDownload() - download -> ${saveDownloadResult.data}"
                    )
                    // The data source's returned value is only logged. Callers get just true.
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(saveDownloadResult.error)
                }
            }
        }

    override suspend fun deleteDownloads(downloads: List<Download>): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            // The cache is touched only once users are loaded. Otherwise the later getDownloads
            // calls load it from the data source first. The same rule applies to the other delete
            // methods.
            if (cache.isUsersLoaded()) {
                cache.deleteDownloads(downloads)
            }

            when (val deleteDownloadsResult =
                dataSource.deleteDownloads(downloads.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownloads() - downloads-> ${deleteDownloadsResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadsResult.error)
                }
            }
        }

    override suspend fun deleteDownloadsByUserId(userId: Long): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            if (cache.isUsersLoaded()) {
                cache.deleteDownloadsByUserId(userId)
            }

            when (val deleteDownloadsResult = dataSource.deleteDownloadsByUserId(userId)) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownloadsByUserId() - downloads -> ${deleteDownloadsResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadsResult.error)
                }
            }
        }

    override suspend fun deleteDownload(download: Download): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            if (cache.isUsersLoaded()) {
                cache.deleteDownload(download)
            }

            when (val deleteDownloadResult = dataSource.deleteDownload(download.asDataModel())) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownload() - download -> ${deleteDownloadResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadResult.error)
                }
            }
        }

    override suspend fun deleteDownloadById(downloadId: Long): RepositoryResult<Boolean> =
        withContext(ioDispatcher) {
            if (cache.isUsersLoaded()) {
                cache.deleteDownloadById(downloadId)
            }

            when (val deleteDownloadResult = dataSource.deleteDownloadById(downloadId)) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownloadById() - download -> ${deleteDownloadResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadResult.error)
                }
            }
        }

    /**
     * Returns the cache's StateFlow rather than a snapshot, so collectors see later saves and
     * deletes made through the cache.
     */
    override suspend fun getDownloads(): RepositoryResult<StateFlow<List<Download>>> =
        withContext(ioDispatcher) {
            if (!cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            // Checked again because loading may leave the cache unloaded. In that case the result
            // is LOADING_MODEL_ERROR instead of a flow.
            if (cache.isUsersLoaded()) {
                RepositoryResult.Success(cache.getDownloads())
            } else {
                Log.i(
                    _logTag,
                    "$_errorLogTag - DataSource.Error.LOADING_MODEL_ERROR"
                )
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun getDownloadsByUserId(userId: Long): RepositoryResult<StateFlow<List<Download>>> =
        withContext(ioDispatcher) {
            if (!cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (cache.isUsersLoaded()) {
                RepositoryResult.Success(cache.getDownloadsByUserId(userId))
            } else {
                Log.i(
                    _logTag,
                    "$_errorLogTag - DataSource.Error.LOADING_MODEL_ERROR"
                )
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * The flow's value is nullable, so an id the cache does not hold still gives Success.
     */
    override suspend fun getDownload(downloadId: Long): RepositoryResult<StateFlow<Download?>> =
        withContext(ioDispatcher) {
            if (!cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (cache.isUsersLoaded()) {
                RepositoryResult.Success(cache.getDownload(downloadId))
            } else {
                Log.i(
                    _logTag,
                    "$_errorLogTag - DataSource.Error.LOADING_MODEL_ERROR"
                )
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
}
