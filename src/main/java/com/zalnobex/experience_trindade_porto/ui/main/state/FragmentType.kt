/*
 * Lists the three fragment kinds the main screen state can ask to present.
 */
package com.zalnobex.experience_trindade_porto.ui.main.state

enum class FragmentType {
    TOUR_LIST, TOUR_DETAILS, ITEM_SEARCH
}
