/*
 * Record for one section; only its items and expanded flag can be reassigned.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list.model

data class SectionInfo(
    val id: Long,
    val position: Int,
    val order: Int,
    val icon: Int,
    val title: String,
    var items: List<ItemInfo>,
    var expanded: Boolean
)
