package com.zalnobex.experience_trindade_porto.ui.who_are_we.state

/**
 * The screens this one can lead to.
 */
enum class NavigateTo {
    MAIN_ACTIVITY,
}
