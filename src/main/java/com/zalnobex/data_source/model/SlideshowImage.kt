/*
 * Slideshow image for item itemId; its mutable id changes its equals and hashCode.
 */
package com.zalnobex.data_source.model

data class SlideshowImage(
    var id: Long,
    val image: String,
    val translations: MutableList<SlideshowImageTranslation>,
    val itemId: Long
)
