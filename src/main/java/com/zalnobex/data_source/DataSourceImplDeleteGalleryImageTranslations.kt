/*
 * Batch form of the single translation delete: each element is converted to its local model and
 * the whole list goes to the local data source in one call.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation

suspend fun DataSourceImpl.deleteGalleryImageTranslationsWork(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<Int> {
    // The when has no else branch, so it must cover every LocalResult subtype; adding a subtype
    // makes this fail to compile.
    return when (val result =
        _localDataSource.deleteGalleryImageTranslations(galleryImageTranslations.map { it.asLocalModel() })) {
        is LocalResult.Success -> DataResult.Success(result.data)
        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
    }
}
