package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a gallery image
 */

data class GalleryImage(
    val id: Long,
    val position: Int,
    val image: String,
    val itemId: Long
)
