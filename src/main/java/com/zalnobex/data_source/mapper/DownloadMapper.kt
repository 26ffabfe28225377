/*
 * Converts download records between the local, data-layer and remote models.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.Download

fun com.zalnobex.data_source.local.model.Download.asDataModel() = Download(
    id, downloadedAt, organizationId, tourId, versionId, languageId, userId)

fun Download.asLocalModel() = com.zalnobex.data_source.local.model.Download(
    id, downloadedAt, organizationId, tourId, versionId, languageId, userId)

/**
 * The remote model gets only the language, version and download time; the id, organization, tour
 * and user are dropped.
 */
fun Download.asRemoteModel() = com.zalnobex.data_source.remote.model.Download(
    languageId, versionId, downloadedAt)
