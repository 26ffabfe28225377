/*
 * Updates a list of favorite items: the whole list is converted to local models, sent in one local
 * call, and the outcome wrapped as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

internal suspend fun DataSourceImpl.updateFavoriteItemsLocally(
    favoriteItems: List<FavoriteItem>
): DataResult<Int> {
    // There is no empty-list guard, so an empty list still reaches the local call.
    val localModels = favoriteItems.map { favoriteItem -> favoriteItem.asLocalModel() }
    return when(val result = _localDataSource.updateFavoriteItems(localModels)){
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
