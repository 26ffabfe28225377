/*
 * Lists navigation targets; MAIN_ACTIVITY is the only one defined.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.state

enum class NavigateTo {
    MAIN_ACTIVITY
}
