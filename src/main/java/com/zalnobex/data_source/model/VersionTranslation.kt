package com.zalnobex.data_source.model

/**
 * The texts of a version in one language.
 */
data class VersionTranslation(
    val title: String,
    val subtitle: String,
    val info: String,
    val versionId: Long,
    val languageId: Long
)
