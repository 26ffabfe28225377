/*
 * Sealed set of playback states returned to callers, with one Error object standing for every
 * failure kind.
 */
package com.zalnobex.domain.use_case.playback_audio

sealed class PlaybackAudioResult {

    object Initialized: PlaybackAudioResult()

    object Playing: PlaybackAudioResult()

    object Paused: PlaybackAudioResult()

    object Stopped: PlaybackAudioResult()

    object Concluded: PlaybackAudioResult()

    object Error: PlaybackAudioResult()
}
