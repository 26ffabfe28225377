package com.zalnobex.experience_trindade_porto.ui.favorites.state

/**
 * Indicate that a message should be shown to the user.
 */
data class PresentMessage(val messageType: MessageType)
