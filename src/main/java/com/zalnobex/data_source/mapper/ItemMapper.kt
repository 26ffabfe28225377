/*
 * Converts items between local and data-layer models.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.Item

/**
 * The three list arguments start empty and asLocalModel does not pass them back, so a round trip
 * loses whatever they held.
 */
fun com.zalnobex.data_source.local.model.Item.asDataModel() = Item(
    id,
    position,
    color,
    listImage,
    socialNetworksImage,
    arrayListOf(),
    arrayListOf(),
    arrayListOf(),
    sectionId
)

fun Item.asLocalModel() = com.zalnobex.data_source.local.model.Item(
    id,
    position,
    color,
    listImage,
    socialNetworksImage,
    sectionId
)
