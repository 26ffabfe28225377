/*
 * Request to show a message, carrying only its MessageType and no text.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration.model

data class PresentMessage(
    val messageType: MessageType
)
