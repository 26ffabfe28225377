/*
 * Wraps a message type as a request to show that message to the user.
 */
package com.zalnobex.experience_trindade_porto.ui.information.state

data class PresentMessage(
    val messageType: MessageType
)
