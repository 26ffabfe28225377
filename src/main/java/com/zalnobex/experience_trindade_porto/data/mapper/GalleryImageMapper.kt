/*
 * Converts gallery images between layers. The data model keeps translations per language, while
 * the domain model keeps just one description, chosen by the languageId the caller passes in.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.GalleryImageTranslation as DsGalleryImageTranslation
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.data_source.model.GalleryImage as DsGalleryImage

fun DsGalleryImage.asDomainModel(languageId: Long): GalleryImage {

    // The last translation matching the language wins
    val currentTranslation = this.translations.filter {
        // For translations with languages [1 "A", 2 "B", 1 "C"] and languageId 1, the description
        // is "C". With no match, it becomes an empty string.
        it.languageId == languageId
    }.lastOrNull()

    return GalleryImage(
        id = this.id,
        position = this.position,
        image = this.image,
        description = currentTranslation?.description ?: "",
        itemId = this.itemId,
    )
}

fun GalleryImage.asDataModel(languageId: Long): DsGalleryImage {

    // Only one translation is produced, for the given language. Converting to the domain model and
    // back therefore drops every other language's description.
    val translations = mutableListOf(
        DsGalleryImageTranslation(
            description = this.description,
            galleryImageId = this.id,
            languageId = languageId,
        )
    )

    return DsGalleryImage(
        id = this.id,
        position = this.position,
        image = this.image,
        translations = translations,
        itemId = this.itemId,
    )
}
