/*
 * Names the two actions a screen can report upward.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state

enum class ActionType {
    ITEM_SELECTED,
    ERROR_OCCURRED
}
