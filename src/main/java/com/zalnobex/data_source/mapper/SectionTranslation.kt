/*
 * Copies section translations between the stored row and the data model.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.SectionTranslation
import com.zalnobex.data_source.local.model.SectionTranslation as LocalSectionTranslation

/**
 * All three fields are copied as is.
 */
fun LocalSectionTranslation.asDataModel(): SectionTranslation = SectionTranslation(
   title = title,
   sectionId = sectionId,
   languageId = languageId
)

/**
 * Inverse of the above, with no field changed.
 */
fun SectionTranslation.asLocalModel(): LocalSectionTranslation = LocalSectionTranslation(
   title = title,
   sectionId = sectionId,
   languageId = languageId
)
