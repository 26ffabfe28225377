/*
 * Wraps a single MessageType so it can be passed around as one value.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list.state

data class PresentMessage(
    val messageType: MessageType
)
