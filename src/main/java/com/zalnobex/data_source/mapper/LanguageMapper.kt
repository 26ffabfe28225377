/*
 * Builds the data-layer Language from either the local entity or LanguagePOJO, and turns it back
 * into the local entity.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.local.model.LanguagePOJO
import com.zalnobex.data_source.model.Language

fun com.zalnobex.data_source.local.model.Language.asDataModel() = Language(
    id,
    position,
    code,
    title,
    mainIcon,
    secondaryIcon,
    enabled
)

/**
 * Reads the same seven fields as the entity version, so both sources produce the same data model.
 */
fun LanguagePOJO.asDataModel() = Language(
    id,
    position,
    code,
    title,
    mainIcon,
    secondaryIcon,
    enabled
)

fun Language.asLocalModel() = com.zalnobex.data_source.local.model.Language(
    id,
    position,
    code,
    title,
    mainIcon,
    secondaryIcon,
    enabled
)
