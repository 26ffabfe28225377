/*
 * Names the three kinds of message a screen can be asked to show.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state

enum class MessageType {
    ITEM_NOT_FOUND,
    ITEM_SELECTION_ERROR,
    UNEXPECTED_ERROR
}
