/*
 * Converts gallery images between local and data-layer models.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.GalleryImage

/**
 * The fourth data-layer argument starts as an empty list, and asLocalModel drops it.
 */
fun com.zalnobex.data_source.local.model.GalleryImage.asDataModel() = GalleryImage(
    id,
    position,
    image,
    arrayListOf(),
    itemId
)

fun GalleryImage.asLocalModel() = com.zalnobex.data_source.local.model.GalleryImage(
    id,
    position,
    image,
    itemId
)
