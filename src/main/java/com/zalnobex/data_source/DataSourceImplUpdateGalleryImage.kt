/*
 * Updates one stored gallery image: the model is mapped to its local form, the local source
 * performs the update, and errors are translated through getDataResultErrorFromLocalError.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

internal suspend fun DataSourceImpl.updateGalleryImageLocally(
    galleryImage: GalleryImage
): DataResult<Int> =
    when(val result = _localDataSource.updateGalleryImage(galleryImage.asLocalModel())){
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
