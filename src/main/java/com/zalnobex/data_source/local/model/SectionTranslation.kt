package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a section translation
 */

data class SectionTranslation(
    val title: String,
    val sectionId: Long,
    val languageId: Long
)
