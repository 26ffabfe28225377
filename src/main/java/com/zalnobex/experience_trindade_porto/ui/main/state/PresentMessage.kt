/*
 * Wraps a MessageType so a request to present that message travels as one value.
 */
package com.zalnobex.experience_trindade_porto.ui.main.state

data class PresentMessage(val messageType: MessageType)
