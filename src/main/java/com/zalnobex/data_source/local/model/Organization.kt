package com.zalnobex.data_source.local.model

/**
 * Immutable model class for an organization
 */

data class Organization(
    val id: Long,
    val position: Int,
    val facebookUrl: String,
    val websiteUrl: String,
    val remoteApiKey: String,
    val deleteVersionCode: String
)
