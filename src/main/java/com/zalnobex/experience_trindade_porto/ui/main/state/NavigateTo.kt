/*
 * Lists navigation destinations: six activity targets plus one request to close the application.
 */
package com.zalnobex.experience_trindade_porto.ui.main.state

enum class NavigateTo {
    WHO_ARE_WE_ACTIVITY,
    FAVORITES_ACTIVITY,
    INFORMATION_ACTIVITY,
    SETTINGS_ACTIVITY,
    CREDITS_ACTIVITY,
    AUDIO_DESCRIPTION_ACTIVITY,
    CLOSE_APPLICATION,
}
