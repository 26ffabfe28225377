/*
 * Immutable values that describe one tour section for the tour details UI.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details.model

data class SectionInfo(
    val id: Long,
    val position: Int,
    val order: Int,
    val icon: Int,
    val title: String
)
