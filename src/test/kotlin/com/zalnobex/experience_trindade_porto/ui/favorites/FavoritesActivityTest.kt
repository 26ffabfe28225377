/*
 * Runs FavoritesActivity end to end under Robolectric on content served by TourServerStandIn
 * through DownloadedContent. The first test stores a favourite through the application's use
 * cases. It then checks the list row, opens the item's audio description and removes the
 * favourite. The second test starts with no tour chosen. The server is held in a field and shut
 * down after each test. waitUntil is used wherever the screen fills in asynchronously.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.DownloadedContent
import com.zalnobex.experience_trindade_porto.ui.DownloadedContent.waitUntil
import com.zalnobex.experience_trindade_porto.ui.audio_description.AudioDescriptionActivity
import com.zalnobex.stubs.TourServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The favourites screen on content downloaded from the tour-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {

    /**
     * Each test must assign this before anything can fail, because stopServer reads it after every
     * test and an unassigned lateinit throws there.
     */
    private lateinit var _server: TourServerStandIn

    @After
    fun stopServer() = _server.shutdown()

    @Test
    fun aFavouriteIsListedOpensItsAudioDescriptionAndIsRemoved() {
        _server = DownloadedContent.start()
        // The use cases are suspend calls, so they run blocking here. Marking item 102 as
        // concluded is what makes its row show the concluded icon checked below.
        runBlocking {
            BaseApplication.addFavoriteUseCase(102L)
            BaseApplication.saveConcludedItemUseCase(102L)
        }
        val controller = Robolectric.buildActivity(FavoritesActivity::class.java).setup()
        val favorites = controller.get()
        val list = favorites.findViewById<RecyclerView>(R.id.view_favorites_recycler_view)
        // The list loads asynchronously, so the row is read only once exactly one has been laid
        // out.
        waitUntil { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Pia batismal", row.findViewById<TextView>(R.id.view_favorite_title).text.toString())
        assertEquals(R.drawable.ic_media_description_concluded_light_blue_36dp,
            shadowOf(row.findViewById<ImageView>(R.id.view_favorite_was_media_description_concluded).drawable).createdFromResId)

        row.findViewById<View>(R.id.view_favorite_btn).performClick()
        // Robolectric records a started activity rather than launching it. Peeking waits without
        // consuming the intent, and nextStartedActivity below takes it to build the audio
        // description screen.
        waitUntil { shadowOf(favorites).peekNextStartedActivity() != null }
        val audio = Robolectric.buildActivity(AudioDescriptionActivity::class.java,
            shadowOf(favorites).nextStartedActivity).setup()
        val title = audio.get().findViewById<TextView>(R.id.view_audio_description_main_title)
        waitUntil { title.text.toString() == "Pia batismal" }
        // Opened from favourites, its neighbours are the other favourites: there are none
        assertFalse(audio.get().findViewById<View>(R.id.view_audio_description_control_panel_previous_btn).isEnabled)
        assertFalse(audio.get().findViewById<View>(R.id.view_audio_description_control_panel_next_btn).isEnabled)
        audio.pause().stop().destroy()

        // Removing the only favourite leaves the list empty, which the screen shows through its
        // empty-list layout.
        row.findViewById<View>(R.id.view_favorite_remove_btn).performClick()
        waitUntil { favorites.findViewById<View>(R.id.view_favorites_empty_list_layout).visibility == View.VISIBLE }
        controller.pause().stop().destroy()
    }

    @Test
    fun withNoTourSelectedFavouritesShowsItsTourUndefinedState() {
        // With tourId null no tour is chosen, so the screen shows its tour-undefined layout
        // instead of a list.
        _server = DownloadedContent.start(tourId = null)
        val controller = Robolectric.buildActivity(FavoritesActivity::class.java).setup()

        waitUntil {
            controller.get().findViewById<View>(R.id.view_favorites_tour_undefined_layout).visibility == View.VISIBLE
        }
        controller.pause().stop().destroy()
    }
}
