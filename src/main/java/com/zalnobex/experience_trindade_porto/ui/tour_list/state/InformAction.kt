/*
 * Reports an outcome of the tour list: TOUR_SELECTED or ERROR_OCCURRED.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list.state

data class InformAction(val actionType: ActionType)
