/*
 * Tour display data; sections is a var, so the list can be replaced after construction.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details.model

data class TourInfo (
    val id: Long,
    val order: Int,
    val image: String,
    val title: String,
    val description: String,
    var sections: List<SectionInfo>
)
