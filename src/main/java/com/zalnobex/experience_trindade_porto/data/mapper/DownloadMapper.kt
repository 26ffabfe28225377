/*
 * Converts a download record between the data-source and domain models. Both directions copy the
 * id, the download time and the organization, tour, version, language and user ids unchanged, so
 * the two functions are exact inverses.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.domain.model.Download
import com.zalnobex.data_source.model.Download as DsDownload

fun DsDownload.asDomainModel(): Download {
    return Download(
        id = this.id,
        downloadedAt = this.downloadedAt,
        organizationId = this.organizationId,
        tourId = this.tourId,
        versionId = this.versionId,
        languageId = this.languageId,
        userId = this.userId,
    )
}

fun Download.asDataModel(): DsDownload {
    return DsDownload(
        id = this.id,
        downloadedAt = this.downloadedAt,
        organizationId = this.organizationId,
        tourId = this.tourId,
        versionId = this.versionId,
        languageId = this.languageId,
        userId = this.userId,
    )
}
