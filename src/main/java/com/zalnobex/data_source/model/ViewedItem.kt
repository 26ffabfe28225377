package com.zalnobex.data_source.model

/**
 * One viewing of an item within a session.
 */
data class ViewedItem(
    val id: Long,
    val startedAt: String,
    val endedAt: String,
    val timeDisplayed: Long,
    val completed: Boolean,
    val accessedBy: String,
    val accessedQuiz: Boolean,
    val accessedGallery: Boolean,
    val accessedAr: Boolean,
    val itemId: Long,
    val sessionId: Long,
    val userId: Long
)
