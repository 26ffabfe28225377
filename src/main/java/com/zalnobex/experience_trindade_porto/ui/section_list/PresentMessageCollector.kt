/*
 * Shows the message matching a non-null present message's type; other types are ignored.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import com.zalnobex.experience_trindade_porto.ui.section_list.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.section_list.state.PresentMessage

internal fun SectionListFragment.collectPresentMessage(presentMessage: PresentMessage?) {
    if (presentMessage == null)
        return

    when (presentMessage.messageType) {
        MessageType.UNEXPECTED_ERROR -> {
            showUnexpectedErrorMessage()
        }

        MessageType.ITEM_SELECTION_ERROR -> {
            showItemSelectionErrorMessage()
            // Only this branch reports the message as displayed; an unexpected error is shown
            // without calling messageDisplayed.
            _sectionListViewModel.messageDisplayed()
        }

        else -> { }
    }
}
