/*
 * Updates one gallery image translation in local storage, returning the local source's Int inside
 * DataResult.Success on success or the mapped data-layer error when the local call reports a
 * LocalResult.Error.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

internal suspend fun DataSourceImpl.updateGalleryImageTranslationWork(
    galleryImageTranslation: GalleryImageTranslation
): DataResult<Int> =
    when(val result = _localDataSource.updateGalleryImageTranslation(
        galleryImageTranslation.asLocalModel())
    ){
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
