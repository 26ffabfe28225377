package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a user's session on a tour
 */

data class Session(
    val id: Long,
    val startedAt: String,
    val endedAt: String,
    val organizationId: Long,
    val tourId: Long,
    val versionId: Long,
    val languageId: Long,
    val userId: Long
)
