package com.zalnobex.experience_trindade_porto.ui.tour_list.model

/**
 * A tour as the list shows it: position is its index in the list, order the tour's own position.
 */
data class TourInfo(
    val id: Long,
    val position: Int,
    val order: Int,
    val image: String,
    val title: String
)
