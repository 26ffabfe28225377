/*
 * Groups a section's fields with its translations and items, and tourId points back to a tour.
 */
package com.zalnobex.data_source.model

data class Section(
    val id: Long,
    val position: Int,
    val color: String,
    val image: String,
    val translations: MutableList<SectionTranslation>,
    val items: List<Item>,
    val tourId: Long
)
