/*
 * Deletes several item translations in one local data source call, converting each to its local
 * model first and mapping the outcome to a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ItemTranslation

suspend fun DataSourceImpl.deleteItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int> {
    return when (val result =
        _localDataSource.deleteItemTranslations(itemTranslations.map { it.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
