package com.zalnobex.data_source.local.model

/**
 * Immutable model class for a section
 */

data class Section(
    val id: Long,
    val position: Int,
    val color: String,
    val image: String,
    val tourId: Long
)
