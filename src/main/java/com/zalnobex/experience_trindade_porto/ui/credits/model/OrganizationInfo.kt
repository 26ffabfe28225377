package com.zalnobex.experience_trindade_porto.ui.credits.model

/**
 * The organization as this screen shows it: its HTML description, parsed by HtmlParser.
 */
data class OrganizationInfo(
    val id: Long,
    val title: String,
    val description: String
)
