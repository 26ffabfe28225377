/*
 * Upserts a single item locally and reports success or failure as a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Item

/**
 * As an expression body, the return type is inferred from both when branches, the success wrapper
 * and the mapped error.
 */
internal suspend fun DataSourceImpl.upsertItemResult(item: Item) =
    _localDataSource.upsertItem(item = item.asLocalModel()).let { localItemResult ->
        when (localItemResult) {
            is LocalResult.Success -> DataResult.Success(data = localItemResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localError = localItemResult.localError
            )
        }
    }
