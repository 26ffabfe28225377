/*
 * Pairs a single title with the section id and language id it belongs to.
 */
package com.zalnobex.data_source.model

data class SectionTranslation(
    val title: String,
    val sectionId: Long,
    val languageId: Long
)
