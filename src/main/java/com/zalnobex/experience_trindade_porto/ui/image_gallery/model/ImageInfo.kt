/*
 * Holds one gallery image's id, position, order, image string and description.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery.model

internal data class ImageInfo (
    val id: Long,
    val position: Int,
    val order: Int,
    val image: String,
    val description: String
)
