/*
 * Holds one user's profile flags, device language and current language, version, organization and
 * tour selections as an immutable value with data-class equality and copy.
 */
package com.zalnobex.data_source.local.model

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
    val selectedTourId: Long
)
