/*
 * Gson-mapped answer option whose text and correctness flag are nullable, so JSON fields that are
 * absent become null.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("id") val id: Long,
    @SerializedName("answer") val answer: String?,
    @SerializedName("isCorrect") val isCorrect: Boolean?
)
