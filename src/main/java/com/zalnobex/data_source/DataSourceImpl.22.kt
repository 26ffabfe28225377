package com.zalnobex.data_source

import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem
import com.zalnobex.data_source.model.ViewedItem
import kotlinx.coroutines.withContext

/**
 * The constructor is internal, so code outside this module can only get an instance through
 * getInstance and shares the one singleton.
 */
class DataSourceImpl internal constructor(
    private val _localDataSource: com.zalnobex.data_source.local.LocalDataSource,
    private val _ioDispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : DataSource {

    companion object {
        @Volatile
        private var instance: DataSource? = null

        fun getInstance(
            context: android.content.Context,
            ioDispatcher: kotlinx.coroutines.CoroutineDispatcher,
        ): DataSource {
            // Double-checked locking. The unlocked read is the fast path once the singleton
            // exists, and only the first callers ever take the lock.
            return instance ?: synchronized(this) {
                // Checked again under the lock because a second thread may have waited here while
                // the first built the instance. Without this check both would build one and the
                // later would overwrite the former.
                instance ?: run {
                    // Built inside the lock, so LocalDataSource.getInstance runs at most once
                    // through this path.
                    val localDataSource =
                        com.zalnobex.data_source.local.LocalDataSource.getInstance(context)
                    DataSourceImpl(
                        localDataSource,
                        ioDispatcher,
                    ).also {
                        // Published only after construction, so a thread that sees a non-null
                        // instance gets one that is fully built. The first call fixes the context
                        // and dispatcher. Later calls get this same object, whatever dispatcher
                        // they pass.
                        instance = it
                    }
                }
            }
        }
    }

    // region ViewedItem operations
    override suspend fun deleteViewedItemsBySessionId(sessionId: Long): DataResult<Int> {
        // Every operation switches to the injected dispatcher, so callers on any dispatcher can
        // call in without blocking their own thread. It also returns there after the call
        // completes.
        return withContext(_ioDispatcher) {
            // The when needs no else branch. Success passes its data through unchanged, and Error
            // is converted by getDataResultErrorFromLocalError. An exception thrown by the local
            // call is not caught here and reaches the caller.
            when (val result =
                _localDataSource.deleteViewedItemsBySessionId(
                    sessionId
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteViewedItem(viewedItem: ViewedItem): DataResult<Int> {
        // asLocalModel runs inside withContext, so the conversion also happens on the injected
        // dispatcher.
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.deleteViewedItem(
                    viewedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteViewedItemById(
        id: Long,
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.deleteViewedItemById(
                    id,
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun getViewedItems(): DataResult<List<ViewedItem>> {
        return withContext(_ioDispatcher) {
            when (val result = _localDataSource.getViewedItems()) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    // map keeps the order of the local result, and an empty result gives an empty
                    // successful list rather than an error.
                    val viewedItems = result.data.map { it.asDataModel() }
                    DataResult.Success(viewedItems)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun getViewedItemsBySessionId(
        sessionId: Long,
    ): DataResult<List<ViewedItem>> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.getViewedItemsBySessionId(
                    sessionId,
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    val viewedItems = result.data.map { it.asDataModel() }
                    DataResult.Success(viewedItems)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun getViewedItemById(id: Long): DataResult<ViewedItem> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.getViewedItemById(id)) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    // A single row is converted only on Success. The Error branch never touches
                    // result.data.
                    val viewedItem = result.data.asDataModel()
                    DataResult.Success(viewedItem)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }
    // endregion

    // region ConcludedItem operations
    override suspend fun insertConcludedItems(concludedItems: List<ConcludedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // The whole list is converted before the call, so one local call carries every item.
            // An empty input list is still passed on as an empty list.
            when (val result =
                _localDataSource.insertConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun insertConcludedItem(concludedItem: ConcludedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.insertConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun updateConcludedItems(concludedItems: List<ConcludedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.updateConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun updateConcludedItem(concludedItem: ConcludedItem): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.updateConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    /**
     * The List<Long> from the local layer is returned as is, with no check that its length matches
     * the input list.
     */
    override suspend fun upsertConcludedItems(concludedItems: List<ConcludedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.upsertConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun upsertConcludedItem(concludedItem: ConcludedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.upsertConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.deleteConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    /**
     * userId goes through unchanged. Zero or negative values are handled entirely by the local
     * layer.
     */
    override suspend fun deleteConcludedItemsByUserId(userId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.deleteConcludedItemsByUserId(userId)) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteConcludedItem(concludedItem: ConcludedItem): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.deleteConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteConcludedItemById(
        id: Long,
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.deleteConcludedItemById(
                    id,
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }
    // endregion
}
