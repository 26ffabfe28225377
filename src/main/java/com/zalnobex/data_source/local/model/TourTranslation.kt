package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a tour translation
 */

data class TourTranslation(
    val title: String,
    val textualDescription: String,
    val additionalInformation: String,
    val tourId: Long,
    val languageId: Long
)
