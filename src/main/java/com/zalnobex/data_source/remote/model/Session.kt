package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The server names a session's fields in Portuguese: idioma is the language, itin the version,
 * tempo the start and end times and conteudos the viewed items.
 */
data class Session(
    @SerializedName("idioma_id") val idiomaId: Long,
    @SerializedName("itin_id") val itinId: Long,
    @SerializedName("tempo_inicio") val tempoInicio: String,
    @SerializedName("tempo_fim") val tempoFim: String,
    @SerializedName("conteudos") val conteudos: List<ViewedItem>
)
