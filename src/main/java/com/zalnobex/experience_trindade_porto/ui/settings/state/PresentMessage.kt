/*
 * Wraps one MessageType as a request to show a settings message.
 */
package com.zalnobex.experience_trindade_porto.ui.settings.state

data class PresentMessage(
    val messageType: MessageType,
)
