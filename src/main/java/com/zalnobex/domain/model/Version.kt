package com.zalnobex.domain.model

/**
 * A content version (general audio, children, ...). downloaded tells whether the current user
 * has its content; it is not stored with the version.
 */
data class Version(
    val id: Long,
    val position: Int,
    val code: String,
    val mainIcon: String,
    val secondaryIcon: String,
    val title: String,
    val subtitle: String,
    val info: String,
    val enabled: Boolean,
    val downloaded: Boolean
)
