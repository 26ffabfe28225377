/*
 * Wraps one MessageType; two instances holding the same type are equal.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details.state

data class PresentMessage(
    val messageType: MessageType
)
