/*
 * Wraps an AudioManager for playback of a single file. Invoke resets the player and loads the
 * file. It then turns the manager's state stream into PlaybackAudioResult values. The other
 * methods pass controls and queries straight through to the same manager. The flow is cold, so
 * loading happens only once it is collected.
 */
package com.zalnobex.domain.use_case.playback_audio

import com.zalnobex.domain.device.AudioManager
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class PlaybackAudioUseCase(
    private val _audioManager: AudioManager
) {

    suspend operator fun invoke(
        filename: String,
    ): Flow<PlaybackAudioResult> = channelFlow {
        // Runs before the load on every collection. Nothing here executes until a caller collects
        // the returned flow.
        _audioManager.restartMediaPlayer()
        _audioManager.loadAudioFromFile(
            File(filename)
        )
        // collectLatest cancels a pending send for an older state when a newer state arrives, so a
        // slow collector sees the latest state.
        _audioManager.getAudioState().collectLatest { result ->

            if (result is AudioManager.AudioManagerResult.UnknownState || result == null) {
                // Unknown or null states emit nothing, so the collector keeps its previous value.
                return@collectLatest
            }

            if (result is AudioManager.AudioManagerResult.InitializedState) {
                send(PlaybackAudioResult.Initialized)
            } else
            if (result is AudioManager.AudioManagerResult.PlayingState) {
                send(PlaybackAudioResult.Playing)
            } else
            if (result is AudioManager.AudioManagerResult.PauseState) {
                send(PlaybackAudioResult.Paused)
            } else
            if (result is AudioManager.AudioManagerResult.StoppedState) {
                send(PlaybackAudioResult.Stopped)
            } else
            if (result is AudioManager.AudioManagerResult.ConcludedState) {
                send(PlaybackAudioResult.Concluded)
            }

            // This check is kept apart from the state chain. Every listed error kind maps to the
            // same Error, so the cause is not passed on.
            if (result is AudioManager.AudioManagerResult.UnknownError) {
                send(PlaybackAudioResult.Error)
            } else
            if (result is AudioManager.AudioManagerResult.IOExceptionError) {
                send(PlaybackAudioResult.Error)
            } else
            if (result is AudioManager.AudioManagerResult.IllegalStateError) {
                send(PlaybackAudioResult.Error)
            } else
            if (result is AudioManager.AudioManagerResult.IllegalArgumentError) {
                send(PlaybackAudioResult.Error)
            } else
            if (result is AudioManager.AudioManagerResult.MalformedError) {
                send(PlaybackAudioResult.Error)
            } else
            if (result is AudioManager.AudioManagerResult.UnsupportedError) {
                send(PlaybackAudioResult.Error)
            } else
            if (result is AudioManager.AudioManagerResult.TimedOutError) {
                send(PlaybackAudioResult.Error)
            }
        }
    }

    /**
     * Controls do not check whether invoke's flow has loaded a file yet.
     */
    fun play() {
        _audioManager.play()
    }

    fun pause() {
        _audioManager.pause()
    }

    fun stop() {
        _audioManager.stop()
    }

    fun seekTo(
        time: Int
    ) {
        // The value of time is passed on unchanged, and no range check happens here.
        _audioManager.seekTo(time)
    }

    fun getDuration(): Int {
        return _audioManager.getDuration()
    }

    fun getCurrentTime(): Int {
        return _audioManager.getCurrentTime()
    }

    fun isPlaying(): Boolean {
        return _audioManager.isPlaying()
    }

    fun destroy() {
        _audioManager.destroy()
    }
}
