/*
 * Declares a contract for audio playback. Callers load a source from a Uri, File, path, asset name
 * or raw resource id, then drive it with play, pause, seekTo, stop and destroy. Position and
 * length are read as Int values, and playback changes and failures arrive as AudioManagerResult
 * values through a StateFlow.
 */
package com.zalnobex.domain.device

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.StateFlow

interface AudioManager {

    fun getCurrentTime(): Int
    fun getDuration(): Int
    /**
     * A new collector receives the latest state at once; null until the player reports its first
     * state.
     */
    fun getAudioState(): StateFlow<AudioManagerResult?>
    fun loadAudioFromUri(uri: Uri)
    fun loadAudioFromFile(file: File)
    fun loadAudioFromPath(path: String)
    fun loadAudioFromAssets(filename: String)
    fun loadAudioFromRaw(rawId: Int)
    fun play()
    fun isPlaying(): Boolean
    fun pause()
    fun seekTo(time: Int)
    fun restartMediaPlayer()
    fun stop()
    fun destroy()

    /**
     * Sealed, so a when over these results can be exhaustive without an else branch. Objects
     * ending in State report playback phases, and those ending in Error report failures.
     */
    sealed class AudioManagerResult {
        object InitializedState : AudioManagerResult()
        object PlayingState : AudioManagerResult()
        object PauseState : AudioManagerResult()
        object ConcludedState : AudioManagerResult()
        object StoppedState : AudioManagerResult()
        object UnknownState : AudioManagerResult()
        object IllegalStateError : AudioManagerResult()
        object UnknownError : AudioManagerResult()
        object IOExceptionError : AudioManagerResult()
        object TimedOutError : AudioManagerResult()
        object IllegalArgumentError : AudioManagerResult()
        object MalformedError : AudioManagerResult()
        object UnsupportedError : AudioManagerResult()
    }
}
