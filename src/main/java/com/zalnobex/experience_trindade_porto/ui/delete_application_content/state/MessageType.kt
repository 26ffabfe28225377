/*
 * Enumerates three message kinds: invalid code, data deleted, unexpected error.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content.state

enum class MessageType {
    INVALID_CODE,
    APPLICATION_DATA_DELETED,
    UNEXPECTED_ERROR
}
