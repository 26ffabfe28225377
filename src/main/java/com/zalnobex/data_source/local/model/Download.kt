package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a download of a version's content by a user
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
