/*
 * Deletes a list of favorite items in a single local call and wraps the outcome as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

internal suspend fun DataSourceImpl.deleteFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<Int> {
    val list = favoriteItems.map { it.asLocalModel() }
    // The Int from the local source is passed through as given; errors use the shared mapping.
    return when (val result = _localDataSource.deleteFavoriteItems(list)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
