/*
 * Stores a list of version translations through the local data source in one call and turns the
 * LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.VersionTranslation

/**
 * Mapping keeps list order, so the local call receives the translations in the order given, and an
 * empty list is still passed through.
 */
suspend fun DataSourceImpl.insertVersionTranslationsLocal(translations: List<VersionTranslation>): DataResult<List<Long>> =
    _localDataSource.insertVersionTranslations(translations.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
