/*
 * Lists the settings message kinds; unexpected error is the only one.
 */
package com.zalnobex.experience_trindade_porto.ui.settings.state

enum class MessageType {
    UNEXPECTED_ERROR,
}
