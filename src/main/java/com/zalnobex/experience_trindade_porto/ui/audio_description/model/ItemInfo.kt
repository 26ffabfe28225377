/*
 * Everything shown for one item: its text, audio and images, plus the ids of its section and of
 * its previous and next items.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.model

data class ItemInfo(
    val id: Long,
    val order: Int,
    val socialMediaImage: String,
    val title: String,
    val description: String,
    val audio: String,
    val images: List<ImageInfo>,
    val hasImageGallery: Boolean,
    val previousItemId: Long,
    val nextItemId: Long,
    val sectionId: Long
)
