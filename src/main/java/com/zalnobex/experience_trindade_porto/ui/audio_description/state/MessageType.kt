/*
 * Lists the six message kinds a PresentMessage can carry: favorites added or removed, sharing,
 * saving and selection failures, and unexpected errors.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.state

enum class MessageType {
    ITEM_ADDED_TO_FAVORITES,
    ITEM_REMOVED_FROM_FAVORITES,
    UNABLE_TO_SHARE_ITEM,
    UNABLE_TO_SAVE_CONCLUDED_ITEM,
    ITEM_SELECTION_ERROR,
    UNEXPECTED_ERROR
}
