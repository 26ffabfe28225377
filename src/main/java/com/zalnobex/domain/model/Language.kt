package com.zalnobex.domain.model

/**
 * A language the content is offered in; position orders the language list and the icons are
 * file names.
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
