/*
 * Updates a list of gallery image translations in one local call, mapping each item first and
 * converting the LocalResult into a DataResult.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

internal suspend fun DataSourceImpl.updateGalleryImageTranslationsWork(
    galleryImageTranslations: List<GalleryImageTranslation>
): DataResult<Int> {
    // Mapping keeps list order, and the local source only receives local models.
    val localModels = galleryImageTranslations.map { galleryImageTranslation ->
        galleryImageTranslation.asLocalModel()
    }
    // A success passes the Int through unchanged, and an error goes through
    // getDataResultErrorFromLocalError.
    return when(val result = _localDataSource.updateGalleryImageTranslations(
        localModels)) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
