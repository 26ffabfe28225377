package com.zalnobex.experience_trindade_porto.ui.credits.state

/**
 * The messages this screen can present.
 */
enum class MessageType {
    UNEXPECTED_ERROR,
}
