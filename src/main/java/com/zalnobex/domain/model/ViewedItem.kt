/*
 * Records one viewing of an item in a session by a user: start and end as strings, time displayed,
 * completion, access route, and whether quiz, gallery or AR was opened.
 */
package com.zalnobex.domain.model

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
