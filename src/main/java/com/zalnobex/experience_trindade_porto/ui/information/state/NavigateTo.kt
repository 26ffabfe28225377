/*
 * Navigation destinations for the information screen; the main activity is the only one.
 */
package com.zalnobex.experience_trindade_porto.ui.information.state

enum class NavigateTo {
    MAIN_ACTIVITY,
}
