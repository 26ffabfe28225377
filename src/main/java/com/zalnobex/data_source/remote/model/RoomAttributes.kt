package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Same key as the organization-level attribute; stays null when the server omits it.
 */
data class RoomAttributes(
    @SerializedName("correctquestions")
    val correctQuestions: Int?
)
