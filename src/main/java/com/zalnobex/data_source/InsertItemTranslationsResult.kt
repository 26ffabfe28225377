/*
 * Maps each item translation to its local model, inserts the list in one local data source call,
 * and wraps the outcome in a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.ItemTranslation

internal suspend fun DataSourceImpl.insertItemTranslationsResult(
    translations: List<ItemTranslation>,
): DataResult<List<Long>> {
    // An empty list is still passed on to the local source.
    val localTranslations = translations.map { translation ->
        translation.asLocalModel()
    }
    return when (val localResult = _localDataSource.insertItemTranslations(localTranslations)) {
        is LocalResult.Success -> DataResult.Success(localResult.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
    }
}
