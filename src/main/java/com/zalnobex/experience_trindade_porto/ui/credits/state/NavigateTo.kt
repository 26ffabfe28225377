package com.zalnobex.experience_trindade_porto.ui.credits.state

/**
 * The screens this one can lead to.
 */
enum class NavigateTo {
    MAIN_ACTIVITY,
}
