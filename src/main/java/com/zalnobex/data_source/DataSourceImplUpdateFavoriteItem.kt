/*
 * Updates one stored favorite item by converting it to its local model and handing back the local
 * source's LocalResult as a DataResult, keeping the returned Int unchanged on success.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.FavoriteItem

internal suspend fun DataSourceImpl.updateFavoriteItemLocally(
    favoriteItem: FavoriteItem
): DataResult<Int> =
    when(val result = _localDataSource.updateFavoriteItem(favoriteItem.asLocalModel())){
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
