/*
 * Names the two kinds of message that a PresentMessage can carry.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list.state

enum class MessageType {
    UNEXPECTED_ERROR,
    LANGUAGE_SELECTION_ERROR
}
