package com.zalnobex.data_source.model

/**
 * A download of an organization's content in one version and language by a user.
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
