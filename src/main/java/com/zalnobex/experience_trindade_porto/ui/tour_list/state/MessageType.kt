/*
 * The messages the tour list can present through PresentMessage.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list.state

enum class MessageType {
    TOUR_SELECTION_ERROR,
    UNEXPECTED_ERROR
}
