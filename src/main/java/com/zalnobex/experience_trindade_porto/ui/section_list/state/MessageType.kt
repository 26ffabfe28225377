/*
 * Enumerates the two message kinds a PresentMessage can carry.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list.state

enum class MessageType {
    ITEM_SELECTION_ERROR,
    UNEXPECTED_ERROR
}
