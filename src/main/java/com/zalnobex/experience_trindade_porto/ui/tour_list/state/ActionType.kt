package com.zalnobex.experience_trindade_porto.ui.tour_list.state

/**
 * The outcomes an InformAction can report.
 */
enum class ActionType {
    TOUR_SELECTED,
    ERROR_OCCURRED
}
