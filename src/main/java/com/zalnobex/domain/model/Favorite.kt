package com.zalnobex.domain.model

/**
 * An item a user marked as favourite; the date stays an unparsed string.
 */
data class Favorite(
    val id: Long,
    val addedAt: String,
    val itemId: Long,
    val userId: Long
)
