/*
 * Holds one user's profile, setting flags, selected language, version, organization and tour, and
 * their downloads, sessions, concluded items and favorites as one immutable value.
 */
package com.zalnobex.domain.model

/**
 * Being a data class, its generated equals and hashCode compare every field, including the four
 * lists.
 */
data class User(
    val id: Long,
    val username: String,
    val deviceLanguage: String,
    val createdAt: String,
    val statisticsEnabled: Boolean,
    val detectionEnabled: Boolean,
    val wasInstalledFromPlayStore: Boolean,
    val extra1: String,
    val extra2: String,
    val selectedLanguageId: Long,
    val selectedLanguageCode: String,
    val selectedVersionId: Long,
    val selectedVersionCode: String,
    val selectedOrganizationId: Long,
    val selectedTourId: Long,
    val downloads: List<Download>,
    val sessions: List<Session>,
    val concludedItems: List<ConcludedItem>,
    val favorites: List<Favorite>
)
