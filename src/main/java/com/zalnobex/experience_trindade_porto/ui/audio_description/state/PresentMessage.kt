/*
 * Wraps a MessageType naming which message should be shown.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.state

data class PresentMessage(val messageType: MessageType)
