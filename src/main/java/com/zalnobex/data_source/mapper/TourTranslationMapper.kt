/*
 * Maps tour translations both ways between the local and data models. title, textualDescription,
 * additionalInformation and the tourId and languageId keys pass through unchanged.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.TourTranslation
import com.zalnobex.data_source.local.model.TourTranslation as TourTranslationLocal

internal fun TourTranslationLocal.asDataModel() =
    TourTranslation(
        title = title,
        textualDescription = textualDescription,
        additionalInformation = additionalInformation,
        tourId = tourId,
        languageId = languageId
    )

/**
 * tourId and languageId are copied as they are, with no lookup or check that a matching tour or
 * language exists.
 */
internal fun TourTranslation.asLocalModel() =
    TourTranslationLocal(
        title = title,
        textualDescription = textualDescription,
        additionalInformation = additionalInformation,
        tourId = tourId,
        languageId = languageId
    )
