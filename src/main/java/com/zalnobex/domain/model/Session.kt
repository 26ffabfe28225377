/*
 * Immutable record of one session and the items viewed in it.
 */
package com.zalnobex.domain.model

/**
 * Start and end times are plain strings, not parsed dates.
 */
data class Session(
    val id: Long,
    val startedAt: String,
    val endedAt: String,
    val viewedItems: List<ViewedItem>,
    val organizationId: Long,
    val tourId: Long,
    val versionId: Long,
    val languageId: Long,
    val userId: Long
)
