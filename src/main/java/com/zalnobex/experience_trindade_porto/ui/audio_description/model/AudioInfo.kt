/*
 * A snapshot of playback: the current state, duration and current time.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.model

data class AudioInfo(
    val state: AudioState,
    val duration: Int,
    val currentTime: Int
)
