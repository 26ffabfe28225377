/*
 * Immutable value for one item, with its texts, images, favorite and concluded flags, and the id
 * of a section.
 */
package com.zalnobex.domain.model

/**
 * As a data class, equality and hashCode compare every field, including both image lists.
 */
data class Item(
    val id: Long,
    val position: Int,
    val color: String,
    val listImage: String,
    val socialNetworksImage: String,
    val title: String,
    val subtitle: String,
    val textualDescription: String,
    val audioDescription: String,
    val isFavorite: Boolean,
    val isConcluded: Boolean,
    val slideshowImages: List<SlideshowImage>,
    val galleryImages: List<GalleryImage>,
    val sectionId: Long,
)
