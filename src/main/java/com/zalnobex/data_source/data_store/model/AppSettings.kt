/*
 * Bundles the app's stored settings into one immutable value, so a whole snapshot can be passed
 * along and compared at once.
 */
package com.zalnobex.data_source.data_store.model

/**
 * Every property is required, non-null and read-only, so changing one setting means making a new
 * instance with copy; equality covers every field.
 */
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
    val currentItemId: Long,
)
