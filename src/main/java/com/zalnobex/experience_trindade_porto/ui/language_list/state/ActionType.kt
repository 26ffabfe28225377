/*
 * Names the two kinds of action that an InformAction can report.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list.state

enum class ActionType {
    LANGUAGE_SELECTED,
    ERROR_OCCURRED
}
