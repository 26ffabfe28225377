package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.User as DataUser
import com.zalnobex.domain.model.User as DomainUser

/**
 * This is a plain field copy with no language lookup. downloads, sessions, concludedItems and
 * favorites are always empty in the result, whatever the source held.
 */
fun DataUser.asDomainModel() = DomainUser(
    id = this.id,
    username = this.username,
    deviceLanguage = this.deviceLanguage,
    createdAt = this.createdAt,
    statisticsEnabled = this.statisticsEnabled,
    detectionEnabled = this.detectionEnabled,
    wasInstalledFromPlayStore = this.wasInstalledFromPlayStore,
    extra1 = this.extra1,
    extra2 = this.extra2,
    selectedLanguageId = this.selectedLanguageId,
    selectedLanguageCode = this.selectedLanguageCode,
    selectedVersionId = this.selectedVersionId,
    selectedVersionCode = this.selectedVersionCode,
    selectedOrganizationId = this.selectedOrganizationId,
    selectedTourId = this.selectedTourId,
    downloads = mutableListOf(),
    sessions = mutableListOf(),
    concludedItems = mutableListOf(),
    favorites = mutableListOf()
)

/**
 * The reverse copy carries no downloads, sessions, concluded items or favorites either. Only the
 * user's own fields and the selected organization, tour, version and language ids and codes are
 * written.
 */
fun DomainUser.asDataModel() = DataUser(
    id = this.id,
    username = this.username,
    deviceLanguage = this.deviceLanguage,
    createdAt = this.createdAt,
    statisticsEnabled = this.statisticsEnabled,
    detectionEnabled = this.detectionEnabled,
    wasInstalledFromPlayStore = this.wasInstalledFromPlayStore,
    extra1 = this.extra1,
    extra2 = this.extra2,
    selectedLanguageId = this.selectedLanguageId,
    selectedLanguageCode = this.selectedLanguageCode,
    selectedVersionId = this.selectedVersionId,
    selectedVersionCode = this.selectedVersionCode,
    selectedOrganizationId = this.selectedOrganizationId,
    selectedTourId = this.selectedTourId,
    downloads = mutableListOf(),
    sessions = mutableListOf(),
    concludedItems = mutableListOf(),
    favoriteItems = mutableListOf()
)
