package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a slideshow image
 */

data class SlideshowImage(
    val id: Long,
    val image: String,
    val itemId: Long
)
