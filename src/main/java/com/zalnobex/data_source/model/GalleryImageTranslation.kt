package com.zalnobex.data_source.model

/**
 * The description of a gallery image in one language.
 */
data class GalleryImageTranslation(
    val description: String,
    val galleryImageId: Long,
    val languageId: Long
)
