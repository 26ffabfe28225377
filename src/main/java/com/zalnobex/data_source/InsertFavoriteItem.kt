/*
 * Saves one FavoriteItem through the local data source. Success wraps the returned Long, and a
 * LocalResult.Error is converted by getDataResultErrorFromLocalError into the DataResult that
 * callers see.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

internal suspend fun DataSourceImpl.insertFavoriteItemResult(item: FavoriteItem): DataResult<Long> {
    val localData = item.asLocalModel()

    return when (val result = _localDataSource.insertFavoriteItem(localData)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
