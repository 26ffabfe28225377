/*
 * Deletes one favorite item through the local source, returning its Int on success or a mapped
 * error.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

internal suspend fun DataSourceImpl.deleteFavoriteItem(favoriteItem: FavoriteItem): DataResult<Int> {
    // The local source's delete call takes the local model, so the item is converted first.
    val item = favoriteItem.asLocalModel()
    return when (val result = _localDataSource.deleteFavoriteItem(item)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
