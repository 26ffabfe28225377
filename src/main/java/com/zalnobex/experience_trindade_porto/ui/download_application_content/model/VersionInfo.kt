/*
 * Immutable record of one version: identifiers, ordering, texts, deletability, download state and
 * download progress.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.model

/**
 * Being a data class, equality and copy cover all nine fields.
 */
data class VersionInfo(val id: Long,
                       val position: Int,
                       val code: String,
                       val order: Int,
                       val title: String,
                       val info: String,
                       val canBeDeleted: Boolean,
                       val state: VersionState,
                       val downloadProgress: Int)
