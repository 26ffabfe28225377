package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of a point's slideshow. time arrives as text, like a point's priority, and must hold
 * a plain integer when present.
 */
data class SlideshowImage(
    @SerializedName("id")
    val id: Long,
    @SerializedName("time")
    val time: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("caption")
    val caption: String?
)
