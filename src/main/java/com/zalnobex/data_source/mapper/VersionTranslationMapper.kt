/*
 * Maps version translations both ways between the local and data models, copying title, subtitle,
 * info, versionId and languageId as they are.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.VersionTranslation
import com.zalnobex.data_source.local.model.VersionTranslation as VersionTranslationLocal

internal fun VersionTranslationLocal.asDataModel() =
    VersionTranslation(
        title = title,
        subtitle = subtitle,
        info = info,
        versionId = versionId,
        languageId = languageId
    )

/**
 * No field is dropped, so converting back with asDataModel gives the same values.
 */
internal fun VersionTranslation.asLocalModel() =
    VersionTranslationLocal(
        title = title,
        subtitle = subtitle,
        info = info,
        versionId = versionId,
        languageId = languageId
    )
