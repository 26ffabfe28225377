/*
 * The two action kinds that an InformAction can carry.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details.state

enum class ActionType {
    START_TOUR,
    ERROR_OCCURRED
}
