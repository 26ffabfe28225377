/*
 * Converts app settings between the data-store model and the data-layer model, passing the same
 * twenty fields in the same order in both directions.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.AppSettings

/**
 * Arguments are passed by position, so adding or reordering a settings field needs the matching
 * change in both constructors and in both functions.
 */
fun com.zalnobex.data_source.data_store.model.AppSettings.asDataModel() =
    AppSettings(filesDir, installedFromPlayStore, statisticsEnabled, detectionEnabled, deviceLanguageCode, initialLanguageId,
        initialLanguageCode, statisticsWorkerId, statisticsWorkerEnabled, fontSizeId, quizWasStarted, currentUserId,
        currentLanguageId, currentLanguageCode, currentVersionId, currentVersionCode, currentOrganizationId, currentTourId,
        currentSectionId, currentItemId
    )

/**
 * Mirror of asDataModel, building the data-store model from the data-layer one.
 */
fun AppSettings.asLocalModel() =
    com.zalnobex.data_source.data_store.model.AppSettings(
        filesDir, installedFromPlayStore, statisticsEnabled, detectionEnabled, deviceLanguageCode, initialLanguageId,
        initialLanguageCode, statisticsWorkerId, statisticsWorkerEnabled, fontSizeId, quizWasStarted, currentUserId,
        currentLanguageId, currentLanguageCode, currentVersionId, currentVersionCode, currentOrganizationId, currentTourId,
        currentSectionId, currentItemId
    )
