/*
 * Outcomes of a download action: downloaded, not performed, or errored.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.state

enum class ActionType {
    APPLICATION_CONTENT_DOWNLOADED, DOWNLOAD_NOT_PERFORMED, ERROR_OCCURRED
}
