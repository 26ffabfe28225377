/*
 * UNEXPECTED_ERROR is the only message kind defined for item search.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search.state

enum class MessageType {
    UNEXPECTED_ERROR,
}
