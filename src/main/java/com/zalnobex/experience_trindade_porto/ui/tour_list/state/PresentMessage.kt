/*
 * A request to present a message of the given MessageType.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list.state

data class PresentMessage(val messageType: MessageType)
