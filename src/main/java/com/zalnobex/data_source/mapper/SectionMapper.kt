/*
 * Converts sections between the stored row and the data model.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.Section
import com.zalnobex.data_source.local.model.Section as LocalSection

/**
 * Translations and items come back empty and must be loaded separately.
 */
fun LocalSection.asDataModel(): Section = Section(
   id = id,
   position = position,
   color = color,
   image = image,
   translations = mutableListOf(),
   items = mutableListOf(),
   tourId = tourId
)

/**
 * Translations and items are not stored with this row.
 */
fun Section.asLocalModel(): LocalSection = LocalSection(
   id = id,
   position = position,
   color = color,
   image = image,
   tourId = tourId
)
