/*
 * Bundles the app's settings and the current user, language, version and content selection into
 * one immutable value; every property is a val, so a change means building a new instance with
 * copy().
 */
package com.zalnobex.data_source.model

/**
 * Generated equals compares all twenty properties, so two snapshots differing only in one current
 * id are unequal.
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

    // Current user, language, version & content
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
