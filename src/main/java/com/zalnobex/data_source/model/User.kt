/*
 * Holds one user's account details, feature flags and current selections, together with their
 * downloads, sessions, concluded items and favorites, as a single immutable value.
 */
package com.zalnobex.data_source.model

/**
 * As a data class, equality and copy cover every field, including the contents of all four lists.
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
    val favoriteItems: List<FavoriteItem>
)
