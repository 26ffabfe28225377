/*
 * Wraps one MessageType as a request to present that message.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.state

data class PresentMessage(val messageType: MessageType)
