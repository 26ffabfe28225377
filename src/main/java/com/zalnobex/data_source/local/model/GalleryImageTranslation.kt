package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a gallery image translation
 */

data class GalleryImageTranslation(
    val description: String,
    val galleryImageId: Long,
    val languageId: Long
)
