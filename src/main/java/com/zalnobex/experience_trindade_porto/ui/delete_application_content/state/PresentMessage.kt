/*
 * Wraps a single MessageType value in an immutable data class.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content.state

data class PresentMessage(val messageType: MessageType)
