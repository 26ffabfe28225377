/*
 * Converts items between layers for a single language. asDomainModel takes the title, subtitle and
 * both descriptions from the chosen translation. asDataModel rebuilds one translation from those
 * four fields for the given languageId. Favorite and concluded state, along with the slideshow and
 * gallery images, are not carried over in either direction.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.ItemTranslation as DsItemTranslation
import com.zalnobex.domain.model.Item
import com.zalnobex.data_source.model.Item as DsItem

fun DsItem.asDomainModel(languageId: Long): Item {

    // The last translation matching the language wins
    val currentTranslation = this.translations.filter {
        // When no translation matches, all four text fields become empty strings instead of null.
        it.languageId == languageId
    }.lastOrNull()

    return Item(
        id = this.id,
        position = this.position,
        color = this.color,
        listImage = this.listImage,
        socialNetworksImage = this.socialNetworksImage,
        title = currentTranslation?.title ?: "",
        subtitle = currentTranslation?.subtitle ?: "",
        textualDescription = currentTranslation?.textualDescription ?: "",
        audioDescription = currentTranslation?.audioDescription ?: "",
        isFavorite = false,
        isConcluded = false,
        slideshowImages = mutableListOf(),
        galleryImages = mutableListOf(),
        sectionId = this.sectionId,
    )
}

fun Item.asDataModel(languageId: Long): DsItem {

    // The single translation ties itemId to this item's id. Translations for other languages are
    // not kept in the result.
    val translations = mutableListOf(
        DsItemTranslation(
            title = this.title,
            subtitle = this.subtitle,
            textualDescription = this.textualDescription,
            audioDescription = this.audioDescription,
            itemId = this.id,
            languageId = languageId,
        )
    )

    return DsItem(
        id = this.id,
        position = this.position,
        color = this.color,
        listImage = this.listImage,
        socialNetworksImage = this.socialNetworksImage,
        translations = translations,
        slideshowImages = mutableListOf(),
        galleryImages = mutableListOf(),
        sectionId = this.sectionId,

    )
}
