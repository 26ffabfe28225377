/*
 * Tour with display data, quiz progress, sections and a translation list that can be edited in
 * place.
 */
package com.zalnobex.data_source.model

data class Tour(
    val id: Long,
    val position: Int,
    val image: String,
    val color: String,
    val quizWasStarted: Boolean,
    val correctQuestions: Int,
    val translations: MutableList<TourTranslation>,
    val sections: List<Section>,
    val organizationId: Long
)
