package com.zalnobex.domain.model

/**
 * An image of an item's slideshow, shown from entryTime of the item's audio in one language.
 */
data class SlideshowImage(
    val id: Long,
    val image: String,
    val entryTime: Long,
    val itemId: Long
)
