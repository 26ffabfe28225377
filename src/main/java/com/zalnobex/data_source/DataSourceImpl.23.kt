package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ConcludedItem
import com.zalnobex.data_source.model.FavoriteItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Wraps LocalDataSource for the data layer. Each call moves onto _ioDispatcher, maps models across
 * the layer boundary and turns LocalResult into DataResult. The constructor is internal, so only
 * code in this module can create one.
 */
class DataSourceImpl internal constructor(
    internal val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {
    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null
    }

    /**
     * Everything inside withContext runs on _ioDispatcher, including the asDataModel mapping of
     * each row. The caller resumes on its own context with the result.
     */
    final override suspend fun getConcludedItems(): DataResult<List<ConcludedItem>> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.getConcludedItems()

            // The when is the lambda's result, so it must be exhaustive. A new LocalResult subtype
            // stops this from compiling until it is handled here and in every method below.
            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.map { it.asDataModel() })
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun getConcludedItemsByUserId(userId: Long): DataResult<List<ConcludedItem>> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.getConcludedItemsByUserId(userId = userId)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.map { it.asDataModel() })
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun getConcludedItemById(id: Long): DataResult<ConcludedItem> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.getConcludedItemById(id = id)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.asDataModel())
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): DataResult<ConcludedItem> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.getConcludedItemByItemIdAndUserId(itemId = itemId, userId = userId)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.asDataModel())
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun insertFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Items are converted in input order before the call. An empty list is still passed on
            // to the local source.
            val local = _localDataSource.insertFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            // The local payload is handed back unchanged, with no mapping, so the caller gets
            // exactly what the local source returned.
            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun insertFavoriteItem(favoriteItem: FavoriteItem): DataResult<Long> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.insertFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun updateFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<Int> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.updateFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            // The Int from the local source is returned untouched. Nothing here compares it with
            // the size of the list.
            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun updateFavoriteItem(favoriteItem: FavoriteItem): DataResult<Int> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.updateFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun upsertFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<List<Long>>  =
        withContext(_ioDispatcher) {
            val local = _localDataSource.upsertFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun upsertFavoriteItem(favoriteItem: FavoriteItem): DataResult<Long> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.upsertFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun deleteFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<Int> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.deleteFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    /**
     * Only the user id is passed, so no FavoriteItem is mapped before the local call.
     */
    final override suspend fun deleteFavoriteItemsByUserId(userId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.deleteFavoriteItemsByUserId(userId = userId)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun deleteFavoriteItem(favoriteItem: FavoriteItem): DataResult<Int> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.deleteFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

    final override suspend fun deleteFavoriteItemById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            val local = _localDataSource.deleteFavoriteItemById(id = id)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(error = local.localError)
            }
        }

}
