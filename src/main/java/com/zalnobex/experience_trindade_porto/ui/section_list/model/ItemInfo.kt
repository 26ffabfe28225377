/*
 * Immutable record describing one list item, including whether it is concluded.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list.model

data class ItemInfo(
    val id: Long,
    val position: Int,
    val order: Int,
    val image: String,
    val title: String,
    val concluded: Boolean
)
