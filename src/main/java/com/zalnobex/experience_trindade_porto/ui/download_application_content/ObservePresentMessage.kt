/*
 * Turns message requests from the view model into on-screen messages, choosing by message type.
 * Only the three selection errors are reported back through messageDisplayed(), after they are
 * shown. Connection, download and unexpected errors are shown without that report, and null
 * messages or unlisted types do nothing.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.PresentMessage
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DownloadApplicationContentFragment.observePresentMessage(){
    _downloadApplicationContentViewModel.presentMessage
        .collectLatest { message: PresentMessage? ->
            if (message != null)
                // For example, a VERSION_SELECTION_ERROR emission shows its message and then calls
                // messageDisplayed(), while a DOWNLOAD_ERROR emission only shows its message.
                when(message.messageType){
                    MessageType.ORGANIZATION_SELECTION_ERROR -> {
                        showOrganizationSelectionErrorMessage()
                        _downloadApplicationContentViewModel.messageDisplayed()
                    }
                    MessageType.VERSION_SELECTION_ERROR -> {
                        showVersionSelectionErrorMessage()
                        _downloadApplicationContentViewModel.messageDisplayed()
                    }
                    MessageType.CURRENT_VERSION_DESELECTION_ERROR -> {
                        showCurrentVersionDeselectionErrorMessage()
                        _downloadApplicationContentViewModel.messageDisplayed()
                    }
                    // From here down, no branch calls messageDisplayed().
                    MessageType.UNEXPECTED_ERROR -> showUnexpectedErrorMessage()
                    MessageType.INTERNET_CONNECTION_UNAVAILABLE -> showInternetConnectionUnavailableMessage()
                    MessageType.INTERNET_CONNECTION_INTERRUPTED -> showInternetConnectionInterruptedMessage()
                    MessageType.DOWNLOAD_ERROR -> showDownloadErrorMessage()

                    else -> {}
                }
        }
}
