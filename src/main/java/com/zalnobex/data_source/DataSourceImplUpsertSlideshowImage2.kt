/*
 * Maps one slideshow image to its local model, upserts it locally and turns the LocalResult into a
 * DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SlideshowImage

suspend fun DataSourceImpl.upsertSlideshowImage2(slideshowImage: SlideshowImage): DataResult<Long>  {
    val localModel = slideshowImage.asLocalModel()
    // Binding result in the when subject smart-casts it, so each branch can read data or
    // localError.
    return when(val result = _localDataSource.upsertSlideshowImage(localModel)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
