package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a slideshow image translation
 */

data class SlideshowImageTranslation(
    val entryTime: Long,
    val slideshowImageId: Long,
    val languageId: Long
)
