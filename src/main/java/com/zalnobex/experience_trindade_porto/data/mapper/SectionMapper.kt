/*
 * Converts a single section between its stored and domain forms for one language, without its
 * items.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.SectionTranslation
import com.zalnobex.data_source.model.Section as DataSection
import com.zalnobex.domain.model.Section as DomainSection

/**
 * Picks the last translation whose languageId matches, and with none the title is "". items is
 * always empty and tourId is read from the section itself, so callers that need items must fill
 * them separately.
 */
fun DataSection.asDomainModel(languageId: Long): DomainSection {
    var translation: SectionTranslation? = null
    for(entry in this.translations)
        if(entry.languageId == languageId)
            translation = entry
    return DomainSection(
        id = this.id,
        position = this.position,
        color = this.color,
        image = this.image,
        title = translation?.title ?: "",
        items = mutableListOf(),
        tourId = this.tourId
    )
}

/**
 * Writes one translation for languageId with sectionId equal to the section id, and no items.
 */
fun DomainSection.asDataModel(languageId: Long) = DataSection(
    id = this.id,
    position = this.position,
    color = this.color,
    image = this.image,
    translations = mutableListOf(
        SectionTranslation(
            title = this.title,
            sectionId = this.id,
            languageId = languageId
        )
    ),
    items = mutableListOf(),
    tourId = this.tourId
)
