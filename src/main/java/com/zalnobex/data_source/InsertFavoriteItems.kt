/*
 * Inserts several FavoriteItem values with a single insertFavoriteItems call after mapping each to
 * its local model. The result keeps the same success and error translation as the single-item
 * insert.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

internal suspend fun DataSourceImpl.insertFavoriteItemsResult(items: List<FavoriteItem>): DataResult<List<Long>> {
    val localData = items.map { it.asLocalModel() }

    return when (val result = _localDataSource.insertFavoriteItems(localData)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
