package com.zalnobex.domain.model

/**
 * Record of a version's content downloaded by a user, referring to everything only by id.
 */
data class Download(
    val id: Long,
    val downloadedAt: String,
    val organizationId: Long,
    val tourId: Long,
    val versionId: Long,
    val languageId: Long,
    val userId: Long
)
