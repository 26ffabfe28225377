package com.zalnobex.data_source.model

/**
 * When, in the audio of one language, a slideshow image comes on. slideshowImageId follows the
 * image's id when a save gives the image a new one.
 */
data class SlideshowImageTranslation(
    val entryTime: Long,
    var slideshowImageId: Long,
    val languageId: Long
)
