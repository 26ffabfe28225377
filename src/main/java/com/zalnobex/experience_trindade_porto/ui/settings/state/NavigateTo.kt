/*
 * Lists the settings navigation targets; the main activity is the only one.
 */
package com.zalnobex.experience_trindade_porto.ui.settings.state

enum class NavigateTo {
    MAIN_ACTIVITY,
}
