/*
 * Upserts one favorite item: it converts the item to the local model, hands it to the local data
 * source, and turns the LocalResult into a DataResult holding the Long or a mapped error.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

internal suspend fun DataSourceImpl.upsertFavoriteItem(
    favoriteItem: FavoriteItem
): DataResult<Long> {
    val localFavoriteItem = favoriteItem.asLocalModel()
    return when (val upsertedLocalFavoriteItem = _localDataSource.upsertFavoriteItem(localFavoriteItem)) {
        is LocalResult.Success -> DataResult.Success(upsertedLocalFavoriteItem.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(upsertedLocalFavoriteItem.localError)
    }
}
