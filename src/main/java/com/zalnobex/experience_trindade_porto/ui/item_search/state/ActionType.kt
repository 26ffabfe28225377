/*
 * Names the three outcomes an item search can report: a list pick, a keypad pick or an error.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search.state

enum class ActionType {
    ITEM_SELECTED_FROM_LIST,
    ITEM_SELECTED_FROM_NUMERIC_KEYBOARD,
    ERROR_OCCURRED,
}
