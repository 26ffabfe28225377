package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a version
 */

data class Version(
    val id: Long,
    val position: Int,
    val code: String,
    val mainIcon: String,
    val secondaryIcon: String,
    val enabled: Boolean
)
