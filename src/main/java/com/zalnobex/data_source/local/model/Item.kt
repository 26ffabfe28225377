package com.zalnobex.data_source.local.model

/**
 * Immutable model class for an item
 */

data class Item(
    val id: Long,
    val position: Int,
    val color: String,
    val listImage: String,
    val socialNetworksImage: String,
    val sectionId: Long
)
