package com.zalnobex.experience_trindade_porto.ui.who_are_we.state

/**
 * A request to present a message of messageType.
 */
data class PresentMessage(
    val messageType: MessageType
)
