package com.zalnobex.data_source.model

/**
 * An item a user has listened to the end.
 */
data class ConcludedItem(
    val id: Long,
    val concludedAt: String,
    val itemId: Long,
    val userId: Long
)
