/*
 * Lists the three message kinds the main screen state can ask to present.
 */
package com.zalnobex.experience_trindade_porto.ui.main.state

enum class MessageType {
    UNEXPECTED_ERROR, CURRENT_TOUR_DESELECTION_ERROR, LEAVE_APPLICATION
}
