/*
 * Adapts an AudioPlayerManager to the domain AudioManager interface. Loading, playback and query
 * calls pass straight through, and the player's state and error callbacks are turned into
 * AudioManagerResult values on one StateFlow. The listener is installed in the constructor and
 * again after restartMediaPlayer, so callers can watch getAudioState instead of polling. States
 * and errors share that flow, so collectors only see the latest event of either kind.
 */
package com.zalnobex.experience_trindade_porto.device

import android.content.Context
import android.net.Uri
import com.zalnobex.audio_player_manager.AudioPlayerManager
import com.zalnobex.audio_player_manager.AudioPlayerManagerImpl
import com.zalnobex.domain.device.AudioManager
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AudioManagerImpl(
  private val _audioPlayerManager: AudioPlayerManager
) : AudioManager {
  /**
   * Holds the latest translated event and stays null until the player first reports a state or
   * error. As a StateFlow it ignores a value equal to the current one, so a repeated state is not
   * emitted twice.
   */
  private var _audioState: MutableStateFlow<AudioManager.AudioManagerResult?> = MutableStateFlow(null)

  init {
    // Registering in the constructor means callbacks caused by any later load or play call are
    // already captured.
    initializeAudioListener()
  }

  companion object {
    /**
     * Nothing is cached here, so each call builds a new AudioManagerImpl that registers its own
     * listener on whatever AudioPlayerManagerImpl.getInstance returns.
     */
    fun getInstance(context: Context): AudioManager {
      synchronized(this) {
        return AudioManagerImpl(
          _audioPlayerManager = AudioPlayerManagerImpl.getInstance(context)
        )
      }
    }
  }

  override fun getAudioState(): StateFlow<AudioManager.AudioManagerResult?> {
    // Returns a read-only view, so only the listener below can change the value.
    return _audioState.asStateFlow()
  }

  override fun loadAudioFromRaw(rawId: Int) {
    _audioPlayerManager.loadAudioFromRaw(rawId)
  }

  override fun loadAudioFromFile(file: File) {
    _audioPlayerManager.loadAudioFromFile(
      file = file
    )
  }

  override fun loadAudioFromAssets(filename: String) {
    _audioPlayerManager.loadAudioFromAssets(
      filename = filename
    )
  }

  override fun loadAudioFromUri(uri: Uri) {
    _audioPlayerManager.loadAudioFromUri(
      uri = uri
    )
  }

  override fun loadAudioFromPath(path: String) {
    _audioPlayerManager.loadAudioFromPath(
      path = path
    )
  }

  override fun play() {
    _audioPlayerManager.play()
  }

  override fun pause() {
    _audioPlayerManager.pause()
  }

  override fun stop() {
    _audioPlayerManager.stop()
  }

  override fun seekTo(time: Int) {
    _audioPlayerManager.seekTo(time)
  }

  override fun getDuration(): Int {
    return _audioPlayerManager.getDuration()
  }

  override fun getCurrentTime(): Int {
    return _audioPlayerManager.getCurrentTime()
  }

  override fun isPlaying(): Boolean {
    return _audioPlayerManager.isPlaying()
  }

  override fun restartMediaPlayer() {
    _audioPlayerManager.restartMediaPlayer()
    // Runs after the restart, so the listener is set on the player as it stands once
    // restartMediaPlayer returns. _audioState keeps its last value until a new callback arrives.
    initializeAudioListener()
  }

  override fun destroy() {
    _audioPlayerManager.destroy()
  }

  /**
   * Maps each listed player State and Error to one AudioManagerResult. Any value not listed falls
   * into the empty else branch and leaves the flow unchanged.
   */
  private fun initializeAudioListener() {
    _audioPlayerManager.setOnAudioListener(
      listener = object : AudioPlayerManager.OnAudioListener {
        override fun onStateChanged(state: AudioPlayerManager.State) {
          when (state) {
            AudioPlayerManager.State.UNKNOWN_STATE -> {
              _audioState.value = AudioManager.AudioManagerResult.UnknownState
            }
            AudioPlayerManager.State.INITIALIZED_STATE -> {
              _audioState.value = AudioManager.AudioManagerResult.InitializedState
            }
            AudioPlayerManager.State.PLAYING_STATE -> {
              _audioState.value = AudioManager.AudioManagerResult.PlayingState
            }
            AudioPlayerManager.State.PAUSED_STATE -> {
              _audioState.value = AudioManager.AudioManagerResult.PauseState
            }
            AudioPlayerManager.State.STOPPED_STATE -> {
              _audioState.value = AudioManager.AudioManagerResult.StoppedState
            }
            AudioPlayerManager.State.CONCLUDED_STATE -> {
              _audioState.value = AudioManager.AudioManagerResult.ConcludedState
            }
            else -> {}
          }
        }

        override fun onError(error: AudioPlayerManager.Error) {
          // An error overwrites the last playback state in the same flow. For example,
          // PlayingState followed by IO_EXCEPTION_ERROR leaves IOExceptionError as the value until
          // the next onStateChanged.
          when (error) {
            AudioPlayerManager.Error.UNKNOWN_ERROR -> {
              _audioState.value = AudioManager.AudioManagerResult.UnknownError
            }
            AudioPlayerManager.Error.IO_EXCEPTION_ERROR -> {
              _audioState.value = AudioManager.AudioManagerResult.IOExceptionError
            }
            AudioPlayerManager.Error.ILLEGAL_ARGUMENT_ERROR -> {
              _audioState.value = AudioManager.AudioManagerResult.IllegalArgumentError
            }
            AudioPlayerManager.Error.ILLEGAL_STATE_ERROR -> {
              _audioState.value = AudioManager.AudioManagerResult.IllegalStateError
            }
            AudioPlayerManager.Error.MALFORMED_ERROR -> {
              _audioState.value = AudioManager.AudioManagerResult.MalformedError
            }
            AudioPlayerManager.Error.UNSUPPORTED_ERROR -> {
              _audioState.value = AudioManager.AudioManagerResult.UnsupportedError
            }
            AudioPlayerManager.Error.TIMED_OUT_ERROR -> {
              _audioState.value = AudioManager.AudioManagerResult.TimedOutError
            }
            else -> {}
          }
        }
      }
    )
  }
}
