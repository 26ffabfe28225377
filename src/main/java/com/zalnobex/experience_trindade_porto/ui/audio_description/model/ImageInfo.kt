/*
 * Holds one image of an item: its id, entryTime and image string.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.model

data class ImageInfo(val id: Long, val entryTime: Long, val image: String)
