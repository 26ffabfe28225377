/*
 * Gson-mapped root of the loadData response, holding the organization's links and title, an
 * attributes object, and lists of Content and Room entries. Every field except id is nullable, so
 * consumers must handle JSON that omits them.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class Organization(
    @SerializedName("id") val id: Long,
    @SerializedName("facebook") val facebook: String?,
    @SerializedName("instagram") val instagram: String?,
    @SerializedName("twitter") val twitter: String?,
    @SerializedName("website") val website: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("attributes") val attributes: OrganizationAttributes?,
    @SerializedName("contents") val contents: List<Content>?,
    @SerializedName("rooms") val rooms: List<Room>?
)
