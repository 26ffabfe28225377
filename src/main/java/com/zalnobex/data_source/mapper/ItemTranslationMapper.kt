/*
 * Copies an item's title, subtitle, textual and audio description in one language between local
 * and data-layer models.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.ItemTranslation

fun com.zalnobex.data_source.local.model.ItemTranslation.asDataModel() = ItemTranslation(
    title,
    subtitle,
    textualDescription,
    audioDescription,
    itemId,
    languageId
)

/**
 * Field order matches asDataModel exactly.
 */
fun ItemTranslation.asLocalModel() = com.zalnobex.data_source.local.model.ItemTranslation(
    title,
    subtitle,
    textualDescription,
    audioDescription,
    itemId,
    languageId
)
