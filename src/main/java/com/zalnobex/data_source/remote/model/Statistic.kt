package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the statistics upload. Keys follow the snake_case of the upload's Download.
 */
data class Statistic(
    @SerializedName("username") val username: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("device_language") val deviceLanguage: String,
    @SerializedName("statistics_enabled") val statisticsEnabled: Boolean,
    @SerializedName("detection_enabled") val detectionEnabled: Boolean,
    @SerializedName("extra1") val extra1: String,
    @SerializedName("extra2") val extra2: String,
    @SerializedName("downloads") val downloads: List<Download>,
    @SerializedName("sessions") val sessions: List<Session>
)
