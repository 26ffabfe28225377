/*
 * Kinds of message that can be presented: selection errors, connection problems, download failures
 * and unexpected errors.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.state

enum class MessageType {
    ORGANIZATION_SELECTION_ERROR,
    VERSION_SELECTION_ERROR,
    CURRENT_VERSION_DESELECTION_ERROR,
    INTERNET_CONNECTION_UNAVAILABLE,
    INTERNET_CONNECTION_INTERRUPTED,
    DOWNLOAD_ERROR,
    UNEXPECTED_ERROR
}
