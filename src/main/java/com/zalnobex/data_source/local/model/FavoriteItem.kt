package com.zalnobex.data_source.local.model

/**
 * Immutable model class for an item a user has marked as favourite
 */

data class FavoriteItem(
    val id: Long,
    val addedAt: String,
    val itemId: Long,
    val userId: Long
)
