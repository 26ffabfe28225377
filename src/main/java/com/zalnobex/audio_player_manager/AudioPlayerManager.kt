/*
 * Declares the contract for a single-track audio player: callers load audio from one of five
 * source kinds, drive playback with play, pause, stop and seekTo, and receive State transitions
 * and Error codes through one registered listener.
 */
package com.zalnobex.audio_player_manager

import android.net.Uri
import java.io.File

interface AudioPlayerManager {

    /**
     * CONCLUDED_STATE marks playback reaching the end of the track on its own, apart from
     * STOPPED_STATE, which follows a caller's stop().
     */
    enum class State {
        UNKNOWN_STATE,
        INITIALIZED_STATE,
        PLAYING_STATE,
        PAUSED_STATE,
        STOPPED_STATE,
        CONCLUDED_STATE
    }

    enum class Error {
        UNKNOWN_ERROR,
        IO_EXCEPTION_ERROR,
        ILLEGAL_ARGUMENT_ERROR,
        ILLEGAL_STATE_ERROR,
        MALFORMED_ERROR,
        UNSUPPORTED_ERROR,
        TIMED_OUT_ERROR,
    }

    interface OnAudioListener {
        fun onStateChanged(state: State)
        fun onError(error: Error)
    }

    fun setOnAudioListener(listener: OnAudioListener)
    fun loadAudioFromRaw(rawId: Int)
    fun loadAudioFromFile(file: File)
    fun loadAudioFromAssets(filename: String)
    fun loadAudioFromPath(path: String)
    fun loadAudioFromUri(uri: Uri)
    fun play()
    fun pause()
    fun stop()
    fun seekTo(time: Int)
    fun getDuration(): Int
    fun getCurrentTime(): Int
    fun isPlaying(): Boolean
    fun restartMediaPlayer()
    fun destroy()

}
