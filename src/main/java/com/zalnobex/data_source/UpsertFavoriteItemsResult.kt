/*
 * Writes favorite items to local storage and turns the local outcome into a DataResult for callers
 * of DataSourceImpl.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

/**
 * The whole list is mapped to local models first and sent in one upsert call, and on success the
 * local data is passed through unchanged.
 */
internal suspend fun DataSourceImpl.upsertFavoriteItemsResult(
    favoriteItems: List<FavoriteItem>
) = _localDataSource.upsertFavoriteItems(
    favoriteItems = favoriteItems.map(FavoriteItem::asLocalModel)
).let { localFavoriteItemsResult ->
    when (localFavoriteItemsResult) {
        is LocalResult.Success -> DataResult.Success(data = localFavoriteItemsResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(
            localError = localFavoriteItemsResult.localError
        )
    }
}
