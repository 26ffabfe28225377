/*
 * Converts slideshow images between the stored row and the data model.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.SlideshowImage
import com.zalnobex.data_source.local.model.SlideshowImage as LocalSlideshowImage

/**
 * Translations come back empty and must be loaded from their own rows.
 */
fun LocalSlideshowImage.asDataModel(): SlideshowImage = SlideshowImage(
   id = id,
   image = image,
   translations = mutableListOf(),
   itemId = itemId
)

/**
 * Translations are not stored with this row.
 */
fun SlideshowImage.asLocalModel(): LocalSlideshowImage = LocalSlideshowImage(
   id = id,
   image = image,
   itemId = itemId
)
