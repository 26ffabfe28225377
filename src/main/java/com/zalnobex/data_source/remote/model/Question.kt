/*
 * Holds one question nested in a point; Gson leaves answers null when that key is absent.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("id")
    val id: Long,
    @SerializedName("question")
    val question: String?,
    @SerializedName("answers")
    val answers: List<Answer>?
)
