package com.zalnobex.experience_trindade_porto.ui.who_are_we.state

/**
 * The messages this screen can present.
 */
enum class MessageType {
    UNEXPECTED_ERROR,
}
