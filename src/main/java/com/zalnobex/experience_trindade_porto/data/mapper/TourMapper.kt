/*
 * Converts a single tour between stored and domain forms for one language, leaving its sections
 * out in both directions.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.TourTranslation
import com.zalnobex.data_source.model.Tour as DataTour
import com.zalnobex.domain.model.Tour as DomainTour

/**
 * title, textualDescription and additionalInformation come from the last translation matching
 * languageId and fall back to "" when none matches. sections is always empty here, unlike the
 * tours built inside the organization mapper. organizationId is read from the tour's own field
 * rather than passed in.
 */
fun DataTour.asDomainModel(languageId: Long): DomainTour {
    var translation: TourTranslation? = null
    for(entry in this.translations)
        if(entry.languageId == languageId)
            translation = entry
    return DomainTour(
        id = this.id,
        position = this.position,
        image = this.image,
        title = translation?.title ?: "",
        textualDescription = translation?.textualDescription ?: "",
        additionalInformation = translation?.additionalInformation ?: "",
        color = this.color,
        quizWasStarted = this.quizWasStarted,
        correctQuestions = this.correctQuestions,
        sections = mutableListOf(),
        organizationId = this.organizationId
    )
}

/**
 * Quiz progress stays on the tour itself, while the texts go into one translation for languageId
 * with tourId set to the tour id. sections is always empty.
 */
fun DomainTour.asDataModel(languageId: Long) = DataTour(
    id = this.id,
    position = this.position,
    image = this.image,
    color = this.color,
    quizWasStarted = this.quizWasStarted,
    correctQuestions = this.correctQuestions,
    translations = mutableListOf(
        TourTranslation(
            title = this.title,
            textualDescription = this.textualDescription,
            additionalInformation = this.additionalInformation,
            tourId = this.id,
            languageId = languageId
        )
    ),
    sections = mutableListOf(),
    organizationId = this.organizationId
)
