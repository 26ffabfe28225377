/*
 * Converts slideshow image translations both ways between the local and data models, copying
 * entryTime, slideshowImageId and languageId unchanged.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.data_source.local.model.SlideshowImageTranslation as SlideshowImageTranslationLocal

internal fun SlideshowImageTranslationLocal.asDataModel() =
    SlideshowImageTranslation(
        entryTime = entryTime,
        slideshowImageId = slideshowImageId,
        languageId = languageId
    )

/**
 * No field is added or dropped in either direction, so these two functions undo each other.
 */
internal fun SlideshowImageTranslation.asLocalModel() =
    SlideshowImageTranslationLocal(
        entryTime = entryTime,
        slideshowImageId = slideshowImageId,
        languageId = languageId
    )
