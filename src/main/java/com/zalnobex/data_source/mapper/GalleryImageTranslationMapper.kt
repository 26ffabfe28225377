/*
 * Copies a gallery image's description in one language between local and data-layer models.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.GalleryImageTranslation

fun com.zalnobex.data_source.local.model.GalleryImageTranslation.asDataModel() =
    GalleryImageTranslation(
        description,
        galleryImageId,
        languageId
    )

/**
 * Arguments keep the order description, image id, language id.
 */
fun GalleryImageTranslation.asLocalModel() =
    com.zalnobex.data_source.local.model.GalleryImageTranslation(
        description,
        galleryImageId,
        languageId
    )
