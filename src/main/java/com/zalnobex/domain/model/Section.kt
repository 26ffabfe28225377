/*
 * Immutable section value with display fields, its items, and the id of a tour.
 */
package com.zalnobex.domain.model

data class Section(
    val id: Long,
    val position: Int,
    val color: String,
    val image: String,
    val title: String,
    val items: List<Item>,
    val tourId: Long,
)
