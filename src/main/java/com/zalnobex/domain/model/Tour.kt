/*
 * Immutable description of a tour, its sections and the quiz progress recorded for it.
 */
package com.zalnobex.domain.model

/**
 * Color and image are kept as plain strings; organizationId refers to the owning organization by
 * id.
 */
data class Tour(
    val id: Long,
    val position: Int,
    val image: String,
    val title: String,
    val textualDescription: String,
    val additionalInformation: String,
    val color: String,
    val quizWasStarted: Boolean,
    val correctQuestions: Int,
    val sections: List<Section>,
    val organizationId: Long
)
