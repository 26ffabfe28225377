/*
 * Holds one room parsed by Gson, at the top of the nesting: a room lists its points, each point
 * lists its questions, and each question lists its answers, with every list nullable.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class Room(
    @SerializedName("id")
    val id: Long,
    @SerializedName("color")
    val color: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("info")
    val info: String?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("attributes")
    val attributes: RoomAttributes?,
    @SerializedName("points")
    val points: List<Point>?
)
