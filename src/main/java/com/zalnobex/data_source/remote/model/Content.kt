/*
 * Gson-mapped content entry with a title; the title and the body may be null when the JSON omits
 * them.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?
)
