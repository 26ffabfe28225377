package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.Tour
import com.zalnobex.data_source.local.model.Tour as TourLocal

/**
 * The local row holds no children, so translations and sections start as empty mutable lists for
 * the caller to fill.
 */
fun TourLocal.asDataModel() =
    Tour(
        id = id,
        position = position,
        image = image,
        color = color,
        quizWasStarted = quizWasStarted,
        correctQuestions = correctQuestions,
        translations = mutableListOf(),
        sections = mutableListOf(),
        organizationId = organizationId
    )

/**
 * translations and sections have no local field and are dropped here.
 */
fun Tour.asLocalModel() =
    TourLocal(
        id = id,
        position = position,
        image = image,
        color = color,
        quizWasStarted = quizWasStarted,
        correctQuestions = correctQuestions,
        organizationId = organizationId
    )
