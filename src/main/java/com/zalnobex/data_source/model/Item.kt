/*
 * Item belonging to the section given by sectionId; its translations list can be changed in place,
 * unlike the read-only slideshowImages and galleryImages lists.
 */
package com.zalnobex.data_source.model

data class Item(
    val id: Long,
    val position: Int,
    val color: String,
    val listImage: String,
    val socialNetworksImage: String,
    val translations: MutableList<ItemTranslation>,
    val slideshowImages: List<SlideshowImage>,
    val galleryImages: List<GalleryImage>,
    val sectionId: Long
)
