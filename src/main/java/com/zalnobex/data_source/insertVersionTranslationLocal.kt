/*
 * Stores a single version translation locally, mapping it to the local model and turning the local
 * success or error into the shared DataResult form.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.VersionTranslation

/**
 * On success, the Long the local call returns is passed on as is.
 */
suspend fun DataSourceImpl.insertVersionTranslationLocal(translation: VersionTranslation): DataResult<Long> =
    _localDataSource.insertVersionTranslation(translation.asLocalModel()).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
