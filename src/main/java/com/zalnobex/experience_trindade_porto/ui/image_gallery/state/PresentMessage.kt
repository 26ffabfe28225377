/*
 * Wraps a single MessageType so gallery state can carry it as a value.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery.state

internal data class PresentMessage(
    val messageType: MessageType
)
