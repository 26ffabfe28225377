/*
 * Shows an unexpected-error message when the view model presents one; every other message type is
 * ignored here.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import com.zalnobex.experience_trindade_porto.ui.item_search.state.MessageType
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ItemSearchFragment.collectMessages() {
    _itemSearchViewModel.presentMessage.collectLatest { presentMessage ->
        when {
            // Null means no message is pending, so nothing is shown.
            presentMessage == null -> return@collectLatest
            presentMessage.messageType == MessageType.UNEXPECTED_ERROR -> showUnexpectedErrorMessage()
            else -> {}
        }
    }
}
