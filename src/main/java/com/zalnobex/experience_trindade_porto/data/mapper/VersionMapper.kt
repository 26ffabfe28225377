package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.VersionTranslation
import com.zalnobex.data_source.model.Version as DataVersion
import com.zalnobex.domain.model.Version as DomainVersion

/**
 * downloaded is always false after mapping and has no counterpart in the data model, so it never
 * survives a save and reload. The last matching translation wins, and missing texts become "".
 */
fun DataVersion.asDomainModel(languageId: Long): DomainVersion {
    var translation: VersionTranslation? = null
    for(entry in this.translations)
        if(entry.languageId == languageId)
            translation = entry
    return DomainVersion(
        id = this.id,
        position = this.position,
        code = this.code,
        mainIcon = this.mainIcon,
        secondaryIcon = this.secondaryIcon,
        title = translation?.title ?: "",
        subtitle = translation?.subtitle ?: "",
        info = translation?.info ?: "",
        enabled = this.enabled,
        downloaded = false
    )
}

/**
 * enabled is kept and downloaded is dropped. One translation is written for languageId, with
 * versionId set to the version id.
 */
fun DomainVersion.asDataModel(languageId: Long) = DataVersion(
    id = this.id,
    position = this.position,
    code = this.code,
    mainIcon = this.mainIcon,
    secondaryIcon = this.secondaryIcon,
    translations = mutableListOf(
        VersionTranslation(
            title = this.title,
            subtitle = this.subtitle,
            info = this.info,
            versionId = this.id,
            languageId = languageId
        )
    ),
    enabled = this.enabled
)
