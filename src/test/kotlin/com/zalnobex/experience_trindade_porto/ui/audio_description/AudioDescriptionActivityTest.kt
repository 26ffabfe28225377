/*
 * Opens AudioDescriptionActivity for item 102 as the main screen does, then checks playback, the
 * neighbouring items, the image gallery, sharing and the favourite heart. Setup downloads content
 * with tour 1 through DownloadedContent.start and selects the item. It then has MainActivity's
 * view model report the selection and builds the description from the intent MainActivity starts,
 * after which the main activity is destroyed. Playback time only moves through
 * DownloadedContent.play, which advances the main looper's clock, and every audio file lasts
 * AUDIO_DURATION ms. Whether the audio plays is read from the view's keepScreenOn flag.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import com.zalnobex.domain.use_case.get_favorite_item_state.GetFavoriteItemStateResult
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.AUDIO_DURATION
import com.zalnobex.experience_trindade_porto.ui.DownloadedContent
import com.zalnobex.experience_trindade_porto.ui.DownloadedContent.play
import com.zalnobex.experience_trindade_porto.ui.DownloadedContent.waitUntil
import com.zalnobex.experience_trindade_porto.ui.image_gallery.ImageGalleryFragment
import com.zalnobex.experience_trindade_porto.ui.main.MainActivity
import com.zalnobex.page_viewer.PageViewer
import com.zalnobex.stubs.TourServerStandIn
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The audio description of the first tour's second item (102, between 101 and 103), opened as the
 * main screen opens it, on content downloaded from the tour-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AudioDescriptionActivityTest {

    /**
     * Set in openFromTheMainScreen and shut down in close, after the activity's lifecycle has
     * ended.
     */
    private lateinit var _server: TourServerStandIn
    private lateinit var _controller: ActivityController<AudioDescriptionActivity>
    /**
     * Read through the controller on every access, so it always gives the activity the controller
     * drives.
     */
    private val activity get() = _controller.get()

    @Before
    fun openFromTheMainScreen() {
        _server = DownloadedContent.start()
        // The item is selected before MainActivity is built, so the main screen finds it already
        // selected.
        runBlocking { BaseApplication.selectItemUseCase(102L) }
        // The item search reports the selection to the main screen, which opens the description
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Calling the view model directly stands in for the item search's report, so the main
        // screen starts the description without any tap.
        main.get()._mainViewModel.itemSelected()
        waitUntil { shadowOf(main.get()).peekNextStartedActivity() != null }
        _controller = Robolectric.buildActivity(AudioDescriptionActivity::class.java,
            shadowOf(main.get()).nextStartedActivity).setup()
        // The main activity is taken down once its intent is recorded, so only the description is
        // left running.
        main.pause().stop().destroy()
        // Each test starts with item 102's title on screen and its audio already playing.
        waitUntil { title() == "Pia batismal" && playing() }
    }

    @After
    fun close() {
        // The description goes through pause, stop and destroy before the server is shut down.
        _controller.pause().stop().destroy()
        _server.shutdown()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun title() = view<TextView>(R.id.view_audio_description_main_title).text.toString()
    /**
     * The time is read as "mm:ss" text.
     */
    private fun time() = view<TextView>(R.id.view_audio_description_control_panel_current_time).text.toString()
    // The view keeps the screen on exactly while the audio plays
    private fun playing() = view<View>(R.id.activity_audio_description_view).keepScreenOn
    private fun click(id: Int) = view<View>(id).performClick()

    @Test
    fun theAudioStartsItsTimeAdvancesItPausesAndPlaysAndSeekMovesTheTime() {
        // 1,500 ms of playing shows "00:01", so the label counts whole seconds.
        play(1500)
        assertEquals("00:01", time())

        click(R.id.view_audio_description_control_panel_play_pause_btn)
        waitUntil { !playing() }
        play(1000)
        // While paused, another 1,000 ms must leave the label at "00:01"; if time still ran, it
        // would read "00:02".
        assertEquals("00:01", time())
        click(R.id.view_audio_description_control_panel_play_pause_btn)
        waitUntil { playing() }

        val seekBar = view<SeekBar>(R.id.view_audio_description_control_panel_seek_bar)
        // The listener is taken from the shadow, so a drag can be played out as its three
        // callbacks without touch events.
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        // A drag takes the user a moment between its steps
        listener.onStartTrackingTouch(seekBar)
        play(100)
        // fromUser is true, as in a real drag; a progress of 3,500 is expected to show as "00:03"
        // once the drag ends.
        listener.onProgressChanged(seekBar, 3500, true)
        play(100)
        listener.onStopTrackingTouch(seekBar)
        // After the drag ends, the audio must play again from the new point.
        waitUntil { playing() && time() == "00:03" }
    }

    @Test
    fun nextAndPreviousMoveToTheNeighbouringItemsAndTheItemHeardToTheEndIsConcluded() {
        click(R.id.view_audio_description_control_panel_next_btn)
        // Next moves from item 102 to 103, titled "Altar-mor", which starts playing on its own.
        waitUntil { title() == "Altar-mor" && playing() }

        // AUDIO_DURATION + 300 is 5,300 ms, which is past the 5,000 ms end, so the player's
        // completion runs.
        play(AUDIO_DURATION + 300L)
        waitUntil { !playing() }
        waitUntil { DownloadedContent.concludedItemIds().isNotEmpty() }
        // Only 103, the item heard to its end, counts as concluded; 102, which was left early,
        // must not appear.
        assertEquals(setOf(103L), DownloadedContent.concludedItemIds().toSet())

        click(R.id.view_audio_description_control_panel_previous_btn)
        // Previous goes back from 103 to 102.
        waitUntil { title() == "Pia batismal" && playing() }
    }

    @Test
    fun theGalleryOpensWithTheItemsImagesAndCaptionsAndCloses() {
        click(R.id.view_audio_description_control_panel_image_gallery_btn)
        lateinit var gallery: ImageGalleryFragment
        // The fragment is kept in gallery while the wait runs, and the wait only ends once its
        // page viewer reports two pages.
        waitUntil {
            activity.supportFragmentManager.fragments.filterIsInstance<ImageGalleryFragment>().firstOrNull()
                ?.also { gallery = it }?.view?.findViewById<PageViewer>(R.id.view_image_gallery_page_viewer)
                ?.getPageCount() == 2
        }
        val caption = gallery.requireView().findViewById<TextView>(R.id.view_image_gallery_description)
        // Opening the gallery must stop the audio.
        assertFalse(playing())
        assertEquals("Vista 1", caption.text.toString())
        gallery.requireView().findViewById<PageViewer>(R.id.view_image_gallery_page_viewer).setCurrentPagePosition(1, false)
        // The caption is checked straight after the jump without animation, so it has to change at
        // once.
        assertEquals("Vista 2", caption.text.toString())

        gallery.requireView().findViewById<View>(R.id.view_image_gallery_close_btn).performClick()
        waitUntil { activity.supportFragmentManager.fragments.none { it is ImageGalleryFragment } }
    }

    @Test
    fun shareSendsTheItemsImageThroughTheAppsProviderWithItsDescription() {
        click(R.id.view_audio_description_app_bar_layout_share_btn)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", uri.scheme)
        // The authority is the app's package name, which is where the app's provider serves the
        // shared image.
        assertEquals("com.zalnobex.experience_trindade_porto", uri.authority)
        assertEquals("Descrição de pia batismal.", send.getStringExtra(Intent.EXTRA_TEXT))
        val file = File(BaseApplication.getApplicationFilesDir(), "47/point_102_social.png")
        // Reading the uri through the content resolver must give the same bytes as item 102's
        // social image in organization 47's folder.
        assertTrue(activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.contentEquals(file.readBytes()))
    }

    @Test
    fun theHeartMarksAndUnmarksTheItemAsFavourite() {
        // Wrapped in a lambda, so every call asks the use case again for the current state.
        val favorite = { runBlocking { BaseApplication.getFavoriteItemStateUseCase(102L).first() } }
        val heart = { shadowOf(view<ImageButton>(R.id.view_audio_description_app_bar_layout_favorite_btn).drawable).createdFromResId }
        waitUntil { heart() == R.drawable.ic_favorite_border_light_blue_24_2dp }

        click(R.id.view_audio_description_app_bar_layout_favorite_btn)
        waitUntil { heart() == R.drawable.ic_favorite_filled_light_blue_24_2dp }
        // Once the heart is filled, the use case must report the item as a favourite.
        assertEquals(GetFavoriteItemStateResult.Success(true), favorite())
        click(R.id.view_audio_description_app_bar_layout_favorite_btn)
        waitUntil { heart() == R.drawable.ic_favorite_border_light_blue_24_2dp }
        assertEquals(GetFavoriteItemStateResult.Success(false), favorite())
    }
}
