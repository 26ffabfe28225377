package com.zalnobex.experience_trindade_porto.ui.credits.state

/**
 * A request to present a message of messageType.
 */
data class PresentMessage(
    val messageType: MessageType
)
