/*
 * Deletes one gallery image through the local source and turns its LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImage

internal suspend fun DataSourceImpl.deleteGalleryImage(galleryImage: GalleryImage): DataResult<Int> {
    val image = galleryImage.asLocalModel()
    // This function does no error handling of its own: local errors become data errors through
    // getDataResultErrorFromLocalError.
    return when (val result = _localDataSource.deleteGalleryImage(image)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
