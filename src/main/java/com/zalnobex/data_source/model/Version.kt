/*
 * Describes one version with its position, code, two icons, translations and enabled flag.
 */
package com.zalnobex.data_source.model

data class Version(
    val id: Long,
    val position: Int,
    val code: String,
    val mainIcon: String,
    val secondaryIcon: String,
    val translations: MutableList<VersionTranslation>,
    val enabled: Boolean
)
