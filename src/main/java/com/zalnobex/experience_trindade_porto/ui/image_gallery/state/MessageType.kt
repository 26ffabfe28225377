/*
 * Lists the message kinds the gallery can raise; unexpected error is the only one.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery.state

internal enum class MessageType {

    UNEXPECTED_ERROR
}
