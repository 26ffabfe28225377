/*
 * Turns each non-null message request from the view model into a message for the user, picked by
 * its type, and then tells the view model the message was displayed for every handled type except
 * unexpected errors.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import com.zalnobex.experience_trindade_porto.ui.audio_description.state.MessageType
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observePresentMessage() {
    // Because collection uses collectLatest, a newer message cancels any handling of the previous
    // one that is still suspended.
    _audioDescriptionViewModel.presentMessage.collectLatest { message ->
        // A null message means there is nothing to present
        if (message != null) {
            when (message.messageType) {
                MessageType.ITEM_ADDED_TO_FAVORITES -> {
                    showItemAddedToFavoritesMessage()
                    _audioDescriptionViewModel.messageDisplayed()
                }
                MessageType.ITEM_REMOVED_FROM_FAVORITES -> {
                    showItemRemovedFromFavoritesMessage()
                    _audioDescriptionViewModel.messageDisplayed()
                }
                MessageType.UNABLE_TO_SHARE_ITEM -> {
                    showUnableToShareItemMessage()
                    _audioDescriptionViewModel.messageDisplayed()
                }
                MessageType.UNABLE_TO_SAVE_CONCLUDED_ITEM -> {
                    showUnableToSaveConcludedItemMessage()
                    _audioDescriptionViewModel.messageDisplayed()
                }
                MessageType.ITEM_SELECTION_ERROR -> {
                    showItemSelectionErrorMessage()
                    _audioDescriptionViewModel.messageDisplayed()
                }
                MessageType.UNEXPECTED_ERROR -> {
                    showUnexpectedErrorMessage()
                }
                else -> Unit
            }
        }
    }
}
