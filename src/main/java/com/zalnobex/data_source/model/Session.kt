/*
 * Records one session: string start and end times, viewed items, and linking ids.
 */
package com.zalnobex.data_source.model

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
