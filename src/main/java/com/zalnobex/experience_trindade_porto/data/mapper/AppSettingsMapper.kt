/*
 * Converts app settings between the data-source model and the domain model. Each direction copies
 * the same twenty properties one to one with nothing computed, so a round trip keeps every listed
 * value.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.domain.model.AppSettings
import com.zalnobex.data_source.model.AppSettings as DsAppSettings

/**
 * Copies each property by the same name. A property added to both models has to be listed here and
 * in asDataModel, or it will not pass between the layers through these functions.
 */
fun DsAppSettings.asDomainModel(): AppSettings {
    return AppSettings(
        filesDir = this.filesDir,
        installedFromPlayStore = this.installedFromPlayStore,
        statisticsEnabled = this.statisticsEnabled,
        detectionEnabled = this.detectionEnabled,
        deviceLanguageCode = this.deviceLanguageCode,
        initialLanguageId = this.initialLanguageId,
        initialLanguageCode = this.initialLanguageCode,
        statisticsWorkerId = this.statisticsWorkerId,
        statisticsWorkerEnabled = this.statisticsWorkerEnabled,
        fontSizeId = this.fontSizeId,
        quizWasStarted = this.quizWasStarted,
        currentUserId = this.currentUserId,
        currentLanguageId = this.currentLanguageId,
        currentLanguageCode = this.currentLanguageCode,
        currentVersionId = this.currentVersionId,
        currentVersionCode = this.currentVersionCode,
        currentOrganizationId = this.currentOrganizationId,
        currentTourId = this.currentTourId,
        currentSectionId = this.currentSectionId,
        currentItemId = this.currentItemId,

    )
}

/**
 * Mirrors asDomainModel field for field. Converting a settings object to the domain model and back
 * gives the same values for all twenty properties.
 */
fun AppSettings.asDataModel(): DsAppSettings {
    return DsAppSettings(
        filesDir = this.filesDir,
        installedFromPlayStore = this.installedFromPlayStore,
        statisticsEnabled = this.statisticsEnabled,
        detectionEnabled = this.detectionEnabled,
        deviceLanguageCode = this.deviceLanguageCode,
        initialLanguageId = this.initialLanguageId,
        initialLanguageCode = this.initialLanguageCode,
        statisticsWorkerId = this.statisticsWorkerId,
        statisticsWorkerEnabled = this.statisticsWorkerEnabled,
        fontSizeId = this.fontSizeId,
        quizWasStarted = this.quizWasStarted,
        currentUserId = this.currentUserId,
        currentLanguageId = this.currentLanguageId,
        currentLanguageCode = this.currentLanguageCode,
        currentVersionId = this.currentVersionId,
        currentVersionCode = this.currentVersionCode,
        currentOrganizationId = this.currentOrganizationId,
        currentTourId = this.currentTourId,
        currentSectionId = this.currentSectionId,
        currentItemId = this.currentItemId,


    )
}
