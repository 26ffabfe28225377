/*
 * Gson-mapped settings object nested in Organization. Each value is nullable, and the JSON key
 * eventos feeds the events property.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class OrganizationAttributes(
    @SerializedName("map") val map: String?,
    @SerializedName("eventos") val events: String?,
    @SerializedName("deleteversioncode") val deleteVersionCode: String?,
    @SerializedName("correctquestions") val correctQuestions: Int?
)
