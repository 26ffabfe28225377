package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.Version
import com.zalnobex.data_source.local.model.Version as VersionLocal

/**
 * translations starts empty because the local row has no translations.
 */
internal fun VersionLocal.asDataModel() =
    Version(
        id = id,
        position = position,
        code = code,
        mainIcon = mainIcon,
        secondaryIcon = secondaryIcon,
        translations = mutableListOf(),
        enabled = enabled
    )

/**
 * translations are dropped here, since the local model has no field for them.
 */
internal fun Version.asLocalModel() =
    VersionLocal(
        id = id,
        position = position,
        code = code,
        mainIcon = mainIcon,
        secondaryIcon = secondaryIcon,
        enabled = enabled
    )
