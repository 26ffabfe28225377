/*
 * Gson-mapped download record. The JSON keys language and version map to properties with an Id
 * suffix, and downloaded_at stays a raw string.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class Download(
    @SerializedName("language") val languageId: Long,
    @SerializedName("version") val versionId: Long,
    @SerializedName("downloaded_at") val downloadedAt: String
)
