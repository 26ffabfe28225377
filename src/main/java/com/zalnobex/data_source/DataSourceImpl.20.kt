package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asEntity
import com.zalnobex.data_source.model.Download
import com.zalnobex.data_source.model.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Adapts LocalDataSource to DataSource. Every method follows one pattern: move to the IO
 * dispatcher, convert models to entities, call the local source, then turn its LocalResult into a
 * DataResult.
 */
class DataSourceImpl(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher,
) : DataSource {
    override suspend fun getUserById(
        id: Long
    ): DataResult<User> {
        // withContext runs the local call on the injected dispatcher and resumes the caller on its
        // own context. Main-thread callers can use this directly, but they still suspend until the
        // local call finishes.
        return withContext(_ioDispatcher) {
            _localDataSource.getUserById(id).run {
                // The when is used as a value and has no else branch, so it compiles only while
                // Success and Error cover every LocalResult. Adding a LocalResult subtype means
                // adding a branch to every method here.
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(data.asDataModel())
                    }

                    is LocalResult.Error -> {
                        // Local failures come back as a DataResult error value rather than passing
                        // through as LocalResult, so callers only ever handle DataResult.
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun insertDownloads(
        downloads: List<Download>
    ): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // The whole list is converted before the local call, so an exception from asEntity
            // happens before anything is written. An empty list is passed on as an empty list.
            val list = downloads.map { it.asEntity() }
            _localDataSource.insertDownloads(list).run {
                when (this) {
                    is LocalResult.Success -> {
                        // Row ids are returned as the local source gives them, with no remapping.
                        // Callers can only pair ids with inputs if the local source keeps the
                        // input order.
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun insertDownload(
        download: Download
    ): DataResult<Long> {
        return withContext(_ioDispatcher) {
            _localDataSource.insertDownload(
                download.asEntity(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun updateDownloads(
        downloads: List<Download>
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            val list = downloads.map { it.asEntity() }
            _localDataSource.updateDownloads(
                list
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        // The Int is passed through unchanged from the local source, so its
                        // meaning, such as a count of affected rows, is whatever the local source
                        // reports.
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun updateDownload(
        download: Download
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            _localDataSource.updateDownload(
                download.asEntity(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun upsertDownloads(
        downloads: List<Download>
    ): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            val list = downloads.map { it.asEntity() }
            _localDataSource.upsertDownloads(
                list
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun upsertDownload(
        download: Download
    ): DataResult<Long> {
        return withContext(_ioDispatcher) {
            _localDataSource.upsertDownload(
                download.asEntity(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloads(
        downloads: List<Download>
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            val list = downloads.map { it.asEntity() }
            _localDataSource.deleteDownloads(
                list,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloadsByUserId(
        userId: Long
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            _localDataSource.deleteDownloadsByUserId(
                userId,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloadsByVersionId(
        versionId: Long
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            _localDataSource.deleteDownloadsByVersionId(
                versionId,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun deleteDownload(
        download: Download
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            _localDataSource.deleteDownload(
                download.asEntity(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloadById(
        id: Long
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            _localDataSource.deleteDownloadById(
                id,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun getDownloads(): DataResult<List<Download>> {
        return withContext(_ioDispatcher) {
            _localDataSource.getDownloads().run {
                when (this) {
                    is LocalResult.Success -> {
                        // map keeps the order of the local result and yields an empty list for an
                        // empty result, so "no downloads" is a Success, not an Error.
                        DataResult.Success(
                            data.map { entity ->
                                entity.asDataModel()
                            }
                        )
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun getDownloadsByUserId(
        userId: Long
    ): DataResult<List<Download>> {
        return withContext(_ioDispatcher) {
            _localDataSource.getDownloadsByUserId(userId).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(
                            data.map { entity ->
                                entity.asDataModel()
                            }
                        )
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    override suspend fun getDownloadsByVersionId(
        versionId: Long
    ): DataResult<List<Download>> {
        return withContext(_ioDispatcher) {
            _localDataSource.getDownloadsByVersionId(versionId).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(
                            data.map { entity ->
                                entity.asDataModel()
                            }
                        )
                    }

                    is LocalResult.Error -> {
                        localError.getDataResultErrorFromLocalError()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Volatile makes a write from inside the lock visible to threads that read INSTANCE later.
         */
        @Volatile
        private var INSTANCE: DataSource? = null

        /**
         * The first call's arguments decide the instance for the whole process. Later calls return
         * that same object and ignore their own localDataSource and ioDispatcher.
         */
        fun getInstance(
            localDataSource: LocalDataSource,
            ioDispatcher: CoroutineDispatcher,
        ): DataSource {
            // The null check and the assignment run under one lock, so two threads racing on the
            // first call cannot each build their own instance.
            return synchronized(this) {
                INSTANCE ?: DataSourceImpl(
                    localDataSource,
                    ioDispatcher,
                ).apply {
                    // INSTANCE is assigned before the lock is released, so the next caller sees it
                    // and skips construction.
                    INSTANCE = this
                }
            }
        }
    }
}
