package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a language
 */

data class Language(
    val id: Long,
    val position: Int,
    val code: String,
    val title: String,
    val mainIcon: String,
    val secondaryIcon: String,
    val enabled: Boolean
)
