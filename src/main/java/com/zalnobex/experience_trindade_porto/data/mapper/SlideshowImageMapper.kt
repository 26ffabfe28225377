/*
 * Converts a slideshow image between stored and domain models. The only value that depends on
 * language is entryTime.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.data_source.model.SlideshowImage as DataSlideshowImage
import com.zalnobex.domain.model.SlideshowImage as DomainSlideshowImage

/**
 * The last translation with a matching languageId supplies entryTime, and with none it is 0L.
 * Example: entries for languages [2, 5] with languageId 3 give 0L. itemId is read from the image's
 * own field.
 */
fun DataSlideshowImage.asDomainModel(languageId: Long): DomainSlideshowImage {
    var translation: SlideshowImageTranslation? = null
    for(entry in this.translations)
        if(entry.languageId == languageId)
            translation = entry
    return DomainSlideshowImage(
        id = this.id,
        image = this.image,
        entryTime = translation?.entryTime ?: 0L,
        itemId = this.itemId
    )
}

/**
 * The single translation stores entryTime for languageId only, with slideshowImageId equal to the
 * image id.
 */
fun DomainSlideshowImage.asDataModel(languageId: Long) = DataSlideshowImage(
    id = this.id,
    image = this.image,
    translations = mutableListOf(
        SlideshowImageTranslation(
            entryTime = this.entryTime,
            slideshowImageId = this.id,
            languageId = languageId
        )
    ),
    itemId = this.itemId
)
