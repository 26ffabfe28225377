/*
 * Kinds of user message the favorites screen can be asked to show.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites.state

enum class MessageType {
    FAVORITE_SELECTION_ERROR,
    FAVORITE_REMOVED,
    FAVORITE_WAS_NOT_REMOVED,
    UNEXPECTED_ERROR
}
