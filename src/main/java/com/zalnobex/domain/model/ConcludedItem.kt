package com.zalnobex.domain.model

/**
 * An item whose audio a user listened to the end; the date stays an unparsed string.
 */
data class ConcludedItem(
    val id: Long,
    val concludedAt: String,
    val itemId: Long,
    val userId: Long
)
