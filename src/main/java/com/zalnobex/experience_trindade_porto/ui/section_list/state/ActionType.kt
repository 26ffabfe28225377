/*
 * Enumerates the two action kinds an InformAction can carry.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list.state

enum class ActionType {
    ITEM_SELECTED,
    ERROR_OCCURRED
}
