package com.zalnobex.data_source.model

/**
 * An item a user has marked as favourite.
 */
data class FavoriteItem(
    val id: Long,
    val addedAt: String,
    val itemId: Long,
    val userId: Long
)
