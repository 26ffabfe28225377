/*
 * Holds the optional attributes object nested under a point, read by Gson.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class PointAttributes(
    @SerializedName("color")
    val color: String?
)
