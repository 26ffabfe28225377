/*
 * Maps a user between the local row and the data model. The local row keeps the scalar profile
 * fields and the selected language, version, organization and tour ids and codes. The data model
 * also carries four child lists that the local row has no field for, so they are handled outside
 * these functions.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.User
import com.zalnobex.data_source.local.model.User as UserLocal

/**
 * The local row holds only scalar fields and selections. downloads, sessions, concludedItems and
 * favoriteItems start as empty mutable lists, to be filled by the caller.
 */
fun UserLocal.asDataModel() =
    User(
        id = id,
        username = username,
        deviceLanguage = deviceLanguage,
        createdAt = createdAt,
        statisticsEnabled = statisticsEnabled,
        detectionEnabled = detectionEnabled,
        wasInstalledFromPlayStore = wasInstalledFromPlayStore,
        extra1 = extra1,
        extra2 = extra2,
        selectedLanguageId = selectedLanguageId,
        selectedLanguageCode = selectedLanguageCode,
        selectedVersionId = selectedVersionId,
        selectedVersionCode = selectedVersionCode,
        selectedOrganizationId = selectedOrganizationId,
        selectedTourId = selectedTourId,
        downloads = mutableListOf(),
        sessions = mutableListOf(),
        concludedItems = mutableListOf(),
        favoriteItems = mutableListOf()
    )

/**
 * Every scalar and selection field is copied under the same name, but downloads, sessions,
 * concludedItems and favoriteItems are dropped. A round trip from User to local and back therefore
 * returns all four lists empty, and any children in them are lost unless they are saved by some
 * other path.
 */
fun User.asLocalModel() =
    UserLocal(
        id = id,
        username = username,
        deviceLanguage = deviceLanguage,
        createdAt = createdAt,
        statisticsEnabled = statisticsEnabled,
        detectionEnabled = detectionEnabled,
        wasInstalledFromPlayStore = wasInstalledFromPlayStore,
        extra1 = extra1,
        extra2 = extra2,
        selectedLanguageId = selectedLanguageId,
        selectedLanguageCode = selectedLanguageCode,
        selectedVersionId = selectedVersionId,
        selectedVersionCode = selectedVersionCode,
        selectedOrganizationId = selectedOrganizationId,
        selectedTourId = selectedTourId
    )
