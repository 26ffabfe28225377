/*
 * Stores tour translations in the local data source and reports the outcome as a DataResult
 * instead of the local result type.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.TourTranslation

/**
 * All items go in one call, even when the list is empty, and any local error is converted by
 * getDataResultErrorFromLocalError.
 */
suspend fun DataSourceImpl.insertTourTranslationsLocal(tourTranslations: List<TourTranslation>): DataResult<List<Long>> =
    _localDataSource.insertTourTranslations(tourTranslations.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
