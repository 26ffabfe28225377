/*
 * Wraps a single ActionType so it can be passed around as one value.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list.state

data class InformAction(
    val actionType: ActionType
)
