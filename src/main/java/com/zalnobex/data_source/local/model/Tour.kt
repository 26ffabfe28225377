package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a tour
 */

data class Tour(
    val id: Long,
    val position: Int,
    val image: String,
    val color: String,
    val quizWasStarted: Boolean,
    val correctQuestions: Int,
    val organizationId: Long
)
