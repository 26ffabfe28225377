/*
 * Saves one GalleryImage by mapping it to its local model and inserting it with
 * insertGalleryImage. The LocalResult outcome is then turned into the DataResult that
 * DataSourceImpl callers receive.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

internal suspend fun DataSourceImpl.insertGalleryImageResult(item: GalleryImage): DataResult<Long> {
    val localData = item.asLocalModel()

    return when (val result = _localDataSource.insertGalleryImage(localData)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
