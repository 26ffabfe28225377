/*
 * Playback states, from initialization through playing and pausing to completion or error.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.model

enum class AudioState {
    INITIALIZED,
    PLAYING,
    CURRENT_TIME_CHANGED,
    PAUSED,
    STOPPED,
    CONCLUDED,
    ERROR
}
