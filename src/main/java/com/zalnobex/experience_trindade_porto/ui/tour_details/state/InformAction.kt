/*
 * Wraps a single ActionType; as a data class, equality compares only that type.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details.state

data class InformAction(
    val actionType: ActionType
)
