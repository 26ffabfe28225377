package com.zalnobex.data_source.model

/**
 * A language the content can be had in; code is the two-letter code the tour server takes.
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
