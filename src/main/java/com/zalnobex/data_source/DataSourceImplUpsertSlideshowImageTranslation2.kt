/*
 * Maps one slideshow image translation to its local model, upserts it locally and returns the Long
 * or a converted error.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.SlideshowImageTranslation

suspend fun DataSourceImpl.upsertSlideshowImageTranslation2(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Long>  {
    val localModel = slideshowImageTranslation.asLocalModel()
    // Both LocalResult cases are handled, so the when expression needs no else branch.
    return when(val result = _localDataSource.upsertSlideshowImageTranslation(localModel)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
