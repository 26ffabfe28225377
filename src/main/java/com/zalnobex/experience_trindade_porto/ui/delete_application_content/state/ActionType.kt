/*
 * Enumerates three outcomes: content deleted, not deleted, or an error.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content.state

enum class ActionType {
    APPLICATION_CONTENT_DELETED,
    APPLICATION_CONTENT_WAS_NOT_DELETED,
    ERROR_OCCURRED
}
