package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Tour

/**
 * This when has no else branch, so a new LocalResult subtype stops compilation until it is handled
 * here.
 */
suspend fun DataSourceImpl.insertToursLocal(tours: List<Tour>): DataResult<List<Long>> =
    _localDataSource.insertTours(tours.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
