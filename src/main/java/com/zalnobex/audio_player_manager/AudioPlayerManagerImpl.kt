/*
 * Implements AudioPlayerManager on top of one Android MediaPlayer, created in init and recreated
 * by restartMediaPlayer. Each load method hands a source to setDataSource and starts asynchronous
 * preparation. The player's prepared, completion and error callbacks, along with play, pause and
 * stop, write the shared state field and forward it to the single listener. Synchronous exceptions
 * from loading are caught, stored in error and reported through that listener rather than thrown
 * to the caller.
 */
package com.zalnobex.audio_player_manager

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class AudioPlayerManagerImpl private constructor(private val context: Context) : AudioPlayerManager {

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the last transition this class reported, not a live query of MediaPlayer; it starts as
     * UNKNOWN_STATE and returns there after a player error.
     */
    private var state: AudioPlayerManager.State = AudioPlayerManager.State.UNKNOWN_STATE
    /**
     * Keeps only the most recent failure; each new error overwrites it before the listener is
     * told.
     */
    private var error: AudioPlayerManager.Error = AudioPlayerManager.Error.UNKNOWN_ERROR
    private var onAudioListener: AudioPlayerManager.OnAudioListener? = null

    init {
        initializeMediaPlayer()
    }

    override fun setOnAudioListener(listener: AudioPlayerManager.OnAudioListener) {
        onAudioListener = listener
    }

    override fun loadAudioFromRaw(rawId: Int) {
        val uri = Uri.parse("android.resource://${context.packageName}/$rawId")
        loadAudioFromUri(uri)
    }

    override fun loadAudioFromFile(file: File) {
        try {
            mediaPlayer?.apply {
                // use closes the stream once setDataSource returns, before preparation starts.
                FileInputStream(file).use {
                    setDataSource(it.fd)
                }
                // Returns at once; INITIALIZED_STATE arrives later from the prepared listener, and
                // play() needs to wait for it.
                prepareAsync()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_STATE_ERROR
            onAudioListener?.onError(error)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_ARGUMENT_ERROR
            onAudioListener?.onError(error)
        } catch (e: IOException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.IO_EXCEPTION_ERROR
            onAudioListener?.onError(error)
        }
    }

    override fun loadAudioFromAssets(filename: String) {
        try {
            mediaPlayer?.apply {
                // openFd gives a descriptor into the packaged assets, and the offset and length
                // limit the player to that one entry.
                context.assets.openFd(filename).use { afd ->
                    setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                }
                prepareAsync()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_STATE_ERROR
            onAudioListener?.onError(error)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_ARGUMENT_ERROR
            onAudioListener?.onError(error)
        } catch (e: IOException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.IO_EXCEPTION_ERROR
            onAudioListener?.onError(error)
        }
    }

    override fun loadAudioFromUri(uri: Uri) {
        try {
            mediaPlayer?.apply {
                setDataSource(context, uri)
                prepareAsync()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_STATE_ERROR
            onAudioListener?.onError(error)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_ARGUMENT_ERROR
            onAudioListener?.onError(error)
        } catch (e: IOException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.IO_EXCEPTION_ERROR
            onAudioListener?.onError(error)
        }
    }

    override fun loadAudioFromPath(path: String) {
        try {
            mediaPlayer?.apply {
                setDataSource(path)
                prepareAsync()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_STATE_ERROR
            onAudioListener?.onError(error)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.ILLEGAL_ARGUMENT_ERROR
            onAudioListener?.onError(error)
        } catch (e: IOException) {
            e.printStackTrace()
            error = AudioPlayerManager.Error.IO_EXCEPTION_ERROR
            onAudioListener?.onError(error)
        }
    }

    override fun play() {
        mediaPlayer?.apply {
            // If start() throws, the exception reaches the caller and state and the listener are
            // left unchanged; pause and stop follow the same order.
            start()
            state = AudioPlayerManager.State.PLAYING_STATE
            onAudioListener?.onStateChanged(state)
        }
    }

    override fun pause() {
        mediaPlayer?.apply {
            pause()
            state = AudioPlayerManager.State.PAUSED_STATE
            onAudioListener?.onStateChanged(state)
        }
    }

    override fun stop() {
        mediaPlayer?.apply {
            stop()
            state = AudioPlayerManager.State.STOPPED_STATE
            onAudioListener?.onStateChanged(state)
        }
    }

    override fun seekTo(time: Int) {
        try {
            // Only IllegalStateException is turned into a listener error here; other exceptions
            // propagate.
            mediaPlayer?.seekTo(time)
        } catch (e: IllegalStateException) {
            error = AudioPlayerManager.Error.ILLEGAL_STATE_ERROR
            onAudioListener?.onError(error)
        }
    }

    /**
     * Reports 0 once the player has been released by destroy().
     */
    override fun getDuration(): Int = mediaPlayer?.duration ?: 0

    override fun getCurrentTime(): Int = mediaPlayer?.currentPosition ?: 0

    /**
     * Reads the tracked state, so it turns false after completion or an error callback without
     * asking MediaPlayer.
     */
    override fun isPlaying(): Boolean = state == AudioPlayerManager.State.PLAYING_STATE

    override fun restartMediaPlayer() {
        // The listener and the state field survive the restart; only the player and its callbacks
        // are new.
        mediaPlayer?.release()
        mediaPlayer = null
        initializeMediaPlayer()
    }

    override fun destroy() {
        // After this, every call that goes through mediaPlayer?. does nothing, and no callbacks
        // reach the old listener.
        mediaPlayer?.release()
        mediaPlayer = null
        onAudioListener = null
    }

    private fun initializeMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            // With looping off, the end of the track fires the completion listener instead of
            // starting over.
            isLooping = false

            setOnPreparedListener {
                state = AudioPlayerManager.State.INITIALIZED_STATE
                onAudioListener?.onStateChanged(state)
            }

            setOnCompletionListener {
                state = AudioPlayerManager.State.CONCLUDED_STATE
                onAudioListener?.onStateChanged(state)
            }

            setOnErrorListener mediaError@ { _, what, extra ->
                error = when(extra) {
                    MediaPlayer.MEDIA_ERROR_IO -> AudioPlayerManager.Error.IO_EXCEPTION_ERROR
                    MediaPlayer.MEDIA_ERROR_MALFORMED -> AudioPlayerManager.Error.MALFORMED_ERROR
                    MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> AudioPlayerManager.Error.UNSUPPORTED_ERROR
                    MediaPlayer.MEDIA_ERROR_TIMED_OUT -> AudioPlayerManager.Error.TIMED_OUT_ERROR
                    else -> AudioPlayerManager.Error.UNKNOWN_ERROR
                }
                onAudioListener?.onError(error)
                // The listener hears the error before state is reset, so isPlaying() still
                // reflects the old state inside onError.
                state = AudioPlayerManager.State.UNKNOWN_STATE
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener and CONCLUDED_STATE is not reported.
                return@mediaError true
            }
        }
    }

    companion object {
        /**
         * The lock is the companion object, yet each call builds a fresh instance with its own
         * MediaPlayer.
         */
        fun getInstance(context: Context): AudioPlayerManager = synchronized(this) {
            AudioPlayerManagerImpl(context)
        }
    }
}
