/*
 * Screens that a favorites navigation event can point to.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites.state

enum class NavigateTo {
    AUDIO_DESCRIPTION_ACTIVITY,
    MAIN_ACTIVITY
}
