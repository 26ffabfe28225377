/*
 * Deletes one item translation via the local data source and turns the LocalResult into a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ItemTranslation

suspend fun DataSourceImpl.deleteItemTranslation(itemTranslation: ItemTranslation): DataResult<Int> {
    return when (val result = _localDataSource.deleteItemTranslation(itemTranslation.asLocalModel())) {
        is LocalResult.Success -> {
            // result.data is forwarded as-is, so it means whatever the local data source reports.
            DataResult.Success(result.data)
        }
        is LocalResult.Error -> {
            getDataResultErrorFromLocalError(result.localError)
        }
    }
}
