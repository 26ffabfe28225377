/*
 * Deletes one gallery image translation through the local data source, converting it to its local
 * model first and mapping the LocalResult back into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

suspend fun DataSourceImpl.deleteGalleryImageTranslationWork(galleryImageTranslation: GalleryImageTranslation): DataResult<Int> {
    return when (val result = _localDataSource.deleteGalleryImageTranslation(galleryImageTranslation.asLocalModel())) {
        is LocalResult.Success -> {
            DataResult.Success(result.data)
        }
        is LocalResult.Error -> {
            // Local errors are not passed through raw; they go through the shared helper, as in
            // the other deletes here.
            getDataResultErrorFromLocalError(result.localError)
        }
    }
}
