/*
 * Holds an immutable snapshot of app settings. These cover the files directory, install source,
 * feature switches, language and font choices, and the ids of the current user, language, version,
 * organization, tour, section and item.
 */
package com.zalnobex.domain.model

data class AppSettings(
    val filesDir: String,
    val installedFromPlayStore: Boolean,
    val statisticsEnabled: Boolean,
    val detectionEnabled: Boolean,
    val deviceLanguageCode: String,
    val initialLanguageId: Long,
    val initialLanguageCode: String,
    val statisticsWorkerId: Int,
    val statisticsWorkerEnabled: Boolean,
    val fontSizeId: Int,
    val quizWasStarted: Boolean,
    val currentUserId: Long,
    val currentLanguageId: Long,
    val currentLanguageCode: String,
    val currentVersionId: Long,
    val currentVersionCode: String,
    val currentOrganizationId: Long,
    val currentTourId: Long,
    val currentSectionId: Long,
    val currentItemId: Long
)
