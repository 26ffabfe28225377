/*
 * Wraps one MessageType as a comparable value saying which message to show.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state

data class PresentMessage(val messageType: MessageType)
