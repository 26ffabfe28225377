package com.zalnobex.data_source.local.model

/**
 * Immutable plain copy of a language row, with the same fields as [Language]
 */

data class LanguagePOJO(
    val id: Long,
    val position: Int,
    val code: String,
    val title: String,
    val mainIcon: String,
    val secondaryIcon: String,
    val enabled: Boolean
)
