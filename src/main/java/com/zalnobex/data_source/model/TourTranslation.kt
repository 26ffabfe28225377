/*
 * Localized tour texts, keyed by tourId and languageId.
 */
package com.zalnobex.data_source.model

data class TourTranslation(
    val title: String,
    val textualDescription: String,
    val additionalInformation: String,
    val tourId: Long,
    val languageId: Long
)
