/*
 * Loads one audio file into AudioPlayerManagerImpl under Robolectric's media player, plays and
 * pauses it, and checks isPlaying, the duration and the exact states the listener received.
 */
package com.zalnobex.audio_player_manager

import android.app.Application
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * With a plain Application instead of the manifest's, no app start-up code runs around the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayerManagerImplTest {
    @Test
    fun preparesAFilePlaysItAndReportsItsDurationAndStates() {
        // The host's part: Robolectric's player is told the length of every audio it is given.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(3000, 0) }
        // Sixteen zero bytes are enough, as the provider above answers the same for any data
        // source.
        val file = File(Files.createTempDirectory("audio").toFile(), "item.mp3").apply { writeBytes(ByteArray(16)) }
        val states = mutableListOf<AudioPlayerManager.State>()
        val player = AudioPlayerManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        player.setOnAudioListener(object : AudioPlayerManager.OnAudioListener {
            override fun onStateChanged(state: AudioPlayerManager.State) { states.add(state) }
            // Any reported error throws AssertionError and fails the test.
            override fun onError(error: AudioPlayerManager.Error) = throw AssertionError("error $error")
        })

        player.loadAudioFromFile(file)
        // Runs the tasks queued on the main looper, so the preparation started by
        // loadAudioFromFile completes before play.
        ShadowLooper.idleMainLooper()
        player.play()
        assertTrue(player.isPlaying())
        // 3000 is the duration the provider gives every audio.
        assertEquals(3000, player.getDuration())
        player.pause()

        assertFalse(player.isPlaying())
        // The list must match exactly, so any further or repeated state fails the test.
        assertEquals(
            listOf(AudioPlayerManager.State.INITIALIZED_STATE, AudioPlayerManager.State.PLAYING_STATE,
                AudioPlayerManager.State.PAUSED_STATE), states)
    }
}
