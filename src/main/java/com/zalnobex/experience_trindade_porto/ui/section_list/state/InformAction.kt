/*
 * Wraps a single ActionType so it can be passed around as state.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list.state

data class InformAction(
    val actionType: ActionType
)
