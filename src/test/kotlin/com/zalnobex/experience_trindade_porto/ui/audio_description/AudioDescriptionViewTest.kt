/*
 * Drives AudioDescriptionView under Robolectric by feeding it audio states and checking two
 * effects: which slideshow page its PageViewer shows for a given audio time, and whether the view
 * keeps the screen on. Each test builds its own view in a freshly set-up activity, so the tests
 * share no state.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import android.app.Activity
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.AudioInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.AudioState
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ImageInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ItemInfo
import com.zalnobex.page_viewer.PageViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The slideshow against the audio's time. The tour server gives each item one slideshow image, so
 * an item with images entering at 0 s and 2 s is handed to the view here.
 */
@RunWith(RobolectricTestRunner::class)
class AudioDescriptionViewTest {

    private fun newView(): AudioDescriptionView {
        // The theme is set on the activity before the view is constructed, since the view reads
        // its theme attributes from the context it is built with.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.Theme_ExperienceTrindadePorto)
        return AudioDescriptionView(activity)
    }

    @Test
    fun theSlideshowFollowsTheAudiosTimeAndStartsAgainAtTheEnd() {
        val view = newView()
        val pages = view.findViewById<PageViewer>(R.id.view_audio_description_page_viewer)
        view.setItem(ItemInfo(1L, 1, "", "Item", "", "", listOf(ImageInfo(1L, 0L, ""), ImageInfo(2L, 2000L, "")),
            false, -1L, -1L, 1L))

        // The third value picks the page. 1500 lies after the image entering at 0 and before the
        // one at 2000, so the view shows page 0. 2500 is past 2000, so it shows page 1.
        view.setAudioState(AudioInfo(AudioState.PLAYING, 5000, 1500))
        assertEquals(0, pages.currentPagePosition)
        view.setAudioState(AudioInfo(AudioState.PLAYING, 5000, 2500))
        assertEquals(1, pages.currentPagePosition)
        // Once the audio is concluded, the slideshow goes back to its first page whatever the
        // time.
        view.setAudioState(AudioInfo(AudioState.CONCLUDED, 5000, 5000))
        assertEquals(0, pages.currentPagePosition)
    }

    @Test
    fun anAudioErrorWhilePlayingLetsTheScreenTurnOffAgain() {
        val view = newView()
        // Playing sets keepScreenOn. The error state must clear it even though no pause or stop
        // came in between.
        view.setAudioState(AudioInfo(AudioState.PLAYING, 5000, 1500))
        assertTrue(view.keepScreenOn)

        view.setAudioState(AudioInfo(AudioState.ERROR, 0, 0))

        assertFalse(view.keepScreenOn)
    }
}
