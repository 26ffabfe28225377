/*
 * Immutable value holding an organization's title, its two links and whether social media icons
 * show.
 */
package com.zalnobex.experience_trindade_porto.ui.main.model

data class OrganizationInfo(
    val id: Long,
    val title: String,
    val facebookUrl: String,
    val websiteUrl: String,
    val showSocialMediaIcons: Boolean
)
