/*
 * Maps a message request from the main view model to the matching message on MainActivity. Null
 * values and unlisted message types do nothing.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import com.zalnobex.experience_trindade_porto.ui.main.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.main.state.PresentMessage

internal fun handlePresentMessage(activity: MainActivity, message: PresentMessage?) {
    message?.run {
        when (messageType) {
            MessageType.UNEXPECTED_ERROR -> activity.showUnexpectedErrorMessage()
            MessageType.CURRENT_TOUR_DESELECTION_ERROR -> activity.showCurrentTourDeselectionErrorMessage()
            // Unlike navigation and web pages, nothing is reported back to the view model after a
            // message is shown.
            MessageType.LEAVE_APPLICATION -> activity.showLeaveApplicationMessage()
            else -> {}
        }
    }
}
