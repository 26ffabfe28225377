package com.zalnobex.domain.model

/**
 * An image of an item's gallery, ordered by position, with its description in one language.
 */
data class GalleryImage(
    val id: Long,
    val position: Int,
    val image: String,
    val description: String,
    val itemId: Long
)
