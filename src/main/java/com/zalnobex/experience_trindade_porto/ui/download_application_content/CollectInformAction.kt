/*
 * Turns each non-null action from the view model's informAction flow into a call on the fragment's
 * listener, chosen by action type, and then tells the view model the action was sent. Null
 * emissions are skipped.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.ActionType
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DownloadApplicationContentFragment.collectInformAction() {
    _downloadApplicationContentViewModel.informAction.collectLatest { action ->
        if (action != null) {
            when (action.actionType) {
                ActionType.APPLICATION_CONTENT_DOWNLOADED -> _onDownloadApplicationContentFragmentListener?.onApplicationContentDownloaded()
                ActionType.DOWNLOAD_NOT_PERFORMED -> _onDownloadApplicationContentFragmentListener?.onDownloadNotPerformed()
                ActionType.ERROR_OCCURRED -> _onDownloadApplicationContentFragmentListener?.onErrorOccurred()
                else -> {}
            }
            // This runs even when the listener is null or the type falls to the else branch, so
            // every non-null action is acknowledged.
            _downloadApplicationContentViewModel.actionSent()
        }
    }
}
