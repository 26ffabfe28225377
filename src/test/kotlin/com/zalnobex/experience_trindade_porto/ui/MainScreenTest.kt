/*
 * Drives MainActivity from the host's main screen through the tour list, a tour's details, a
 * started tour's item search with its rooms list and numeric keyboard, the side menu and the
 * back-press leave dialog. Fragments are found by the tags kept in the companion object, and lists
 * are read through the recycler views' attached child views. Started screens are checked through
 * Robolectric's record of started intents; they are never launched. openFirstTour feeds
 * startFirstTour, so each test starts from the deepest state it needs. Expected tour titles are
 * read from the tours use case for organization 47, so the list is compared with the app's own
 * data.
 */
package com.zalnobex.experience_trindade_porto.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalnobex.domain.use_case.get_tours_of_an_organization.GetToursOfAnOrganizationResult
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.audio_description.AudioDescriptionActivity
import com.zalnobex.experience_trindade_porto.ui.credits.CreditsActivity
import com.zalnobex.experience_trindade_porto.ui.favorites.FavoritesActivity
import com.zalnobex.experience_trindade_porto.ui.information.InformationActivity
import com.zalnobex.experience_trindade_porto.ui.item_search.ItemSearchFragment
import com.zalnobex.experience_trindade_porto.ui.main.MainActivity
import com.zalnobex.experience_trindade_porto.ui.settings.SettingsActivity
import com.zalnobex.experience_trindade_porto.ui.tour_details.TourDetailsFragment
import com.zalnobex.experience_trindade_porto.ui.who_are_we.WhoAreWeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen, from MainActivity once the content was downloaded from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppHost() {

    /**
     * Computed again on each read by blocking on the first emission for organization 47; any
     * result other than Success makes the cast throw and fails the test.
     */
    private val tourTitles get() = runBlocking {
        (BaseApplication.getToursOfAnOrganizationUseCase(47L).first() as GetToursOfAnOrganizationResult.Success)
            .data.map { it.title }
    }

    /**
     * Only the rows currently attached to the recycler view are returned, not every adapter item,
     * so a list longer than the screen gives fewer rows than its data.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /**
     * Nullable because the list belongs to a fragment that may not be attached yet; callers use ?.
     * while they wait for it.
     */
    private fun Activity.list(id: Int): RecyclerView? = findViewById(id)

    /**
     * Returns the fragment added under this tag, or null when the manager holds none with it.
     */
    private fun MainActivity.fragment(tag: String) =
        (this as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)

    /** The main screen with the first tour's details open. */
    private fun openFirstTour(): MainActivity {
        val main = reachMainScreen()
        // Waiting until the attached rows match the tour count makes first() on the next line find
        // a row.
        waitUntil("the tours") { main.list(R.id.view_tour_list_tours_recycler_view)?.rows()?.size == tourTitles.size }
        main.list(R.id.view_tour_list_tours_recycler_view)!!.rows().first().findViewById<View>(R.id.view_tour_btn).performClick()
        waitUntil("the tour details") { main.fragment(TOUR_DETAILS) is TourDetailsFragment }
        return main
    }

    /** The main screen with the first tour started: the item search, on its rooms list. */
    private fun startFirstTour(): MainActivity {
        val main = openFirstTour()
        // requireView throws when the fragment has no view, but openFirstTour has already waited
        // for the fragment to be in place.
        val details = (main.fragment(TOUR_DETAILS) as TourDetailsFragment).requireView()
        waitUntil("the rooms of the tour") { details.findViewById<RecyclerView>(R.id.view_tour_details_sections_recycler_view).childCount > 0 }
        // The start button is only tapped once the rooms list has rows.
        details.findViewById<View>(R.id.view_tour_details_start_tour_btn).performClick()
        // Both conditions are needed: the item search must be shown and the details fragment must
        // be gone, so the switch has finished.
        waitUntil("the item search") { main.fragment(ITEM_SEARCH) is ItemSearchFragment && main.fragment(TOUR_DETAILS) == null }
        return main
    }

    private fun started(activity: Activity): Intent? {
        // peekNextStartedActivity leaves the intent in the record; nextStartedActivity on the next
        // line removes it, so the following call sees the next started screen.
        waitUntil("a started activity", 5_000) { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theTourListShowsTheOrganizationsTours() {
        val main = reachMainScreen()

        // containsAll ignores order and any other texts on screen, so only the presence of every
        // title is checked.
        waitUntil("the tours") { main.texts().containsAll(tourTitles) }
    }

    @Test
    fun aToursDetailsShowItsRoomsAndStartTheTour() {
        val main = openFirstTour()
        val details = (main.fragment(TOUR_DETAILS) as TourDetailsFragment).requireView()

        waitUntil("the rooms of the tour") {
            details.findViewById<RecyclerView>(R.id.view_tour_details_sections_recycler_view).childCount > 0
        }
        assertTrue(texts(details).contains(tourTitles.first()))
        // Saved as the audio description does when an item's audio ends
        runBlocking { BaseApplication.saveConcludedItemUseCase(101L) }
        // The concluded item is saved before the tap, so the item search that opens next has to
        // read the new state.
        details.findViewById<View>(R.id.view_tour_details_start_tour_btn).performClick()

        waitUntil("the item search in place of the tours") {
            // TOUR_LIST must be null as well, so the item search has replaced the tour list
            // instead of sitting on top of it.
            main.fragment(ITEM_SEARCH) is ItemSearchFragment && main.fragment(TOUR_LIST) == null
        }
        waitUntil("the first room's first item shown concluded") {
            // Every step of the chain gives null while a row is missing, so the comparison stays
            // false and the wait goes on; it passes only when the first room's first item shows
            // the concluded icon that item 101 is expected to get.
            main.list(R.id.view_section_list_sections_recycler_view)?.rows()?.firstOrNull()
                ?.findViewById<RecyclerView>(R.id.view_item_list_items_recycler_view)?.rows()?.firstOrNull()
                ?.findViewById<ImageView>(R.id.view_item_was_media_description_concluded)
                ?.let { shadowOf(it.drawable).createdFromResId } == R.drawable.ic_media_description_concluded_light_blue_36dp
        }
    }

    @Test
    fun theRoomsListOpensARoomAndAnItemWhichStartsTheAudioDescription() {
        val main = startFirstTour()
        // More than one room is needed, because the next line reads the row at index 1.
        waitUntil("the rooms") { (main.list(R.id.view_section_list_sections_recycler_view)?.childCount ?: 0) > 1 }
        val secondRoom = main.list(R.id.view_section_list_sections_recycler_view)!!.rows()[1]
        val items = secondRoom.findViewById<View>(R.id.view_section_item_list_view)
        // The room's items start hidden, so the tap below is what makes them visible.
        assertFalse(items.visibility == View.VISIBLE)

        secondRoom.findViewById<View>(R.id.view_section_btn).performClick()
        waitUntil("the room's items") {
            items.visibility == View.VISIBLE && items.findViewById<RecyclerView>(R.id.view_item_list_items_recycler_view).childCount > 0
        }
        items.findViewById<RecyclerView>(R.id.view_item_list_items_recycler_view).rows().first()
            .findViewById<View>(R.id.view_item_btn).performClick()

        val intent = started(main)!!
        assertEquals(AudioDescriptionActivity::class.java.name, intent.component!!.className)
        // The default of true means a missing extra fails the check, just as an extra set to true
        // does.
        assertFalse(intent.getBooleanExtra(FROM_FAVORITES, true))
    }

    @Test
    fun theNumericKeyboardFindsAnItemByItsNumberAndReportsANumberWithoutItem() {
        val main = startFirstTour()
        main.findViewById<BottomNavigationView>(R.id.fragment_item_search_bottom_navigation_view)
            .selectedItemId = R.id.bottom_navigation_view_numeric_keyboard_btn
        waitUntil("the numeric keyboard") { main.findViewById<View>(R.id.view_numeric_keyboard_digit_two_btn) != null }
        val confirm = main.findViewById<View>(R.id.view_numeric_keyboard_confirm_btn)

        // Number 4 is expected to have no item, so confirming it must show the not-found dialog
        // instead of starting a screen.
        main.findViewById<View>(R.id.view_numeric_keyboard_digit_four_btn).performClick()
        confirm.performClick()
        waitUntil("the item not found message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The message is passed as the assertion text, so a failure reports what the dialog
        // actually said.
        assertTrue(message, message in anyLanguage(R.string.numeric_keyboard_fragment_item_not_found_message))
        // android.R.id.button2 is the dialog's negative button; it closes the dialog before the
        // next number is typed.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button2).performClick()

        main.findViewById<View>(R.id.view_numeric_keyboard_digit_two_btn).performClick()
        confirm.performClick()
        // The number typed after the dialog closes is expected to match an item, so confirming it
        // starts the audio description.
        assertEquals(AudioDescriptionActivity::class.java.name, started(main)!!.component!!.className)
    }

    @Test
    fun theSideMenuStartsItsScreensAndTheWebLinksAViewIntent() {
        val main = reachMainScreen()
        // mapOf keeps insertion order, so the buttons are tapped in this order; started() takes
        // each intent out of the record before the next tap.
        val screens = mapOf(
            R.id.view_main_menu_favorites_btn to FavoritesActivity::class.java,
            R.id.view_main_menu_information_btn to InformationActivity::class.java,
            R.id.view_main_menu_settings_btn to SettingsActivity::class.java,
            R.id.view_main_menu_credits_btn to CreditsActivity::class.java,
            R.id.view_main_menu_who_are_we_btn to WhoAreWeActivity::class.java
        )

        for ((button, screen) in screens) {
            main.findViewById<View>(button).performClick()
            assertEquals(screen.name, started(main)!!.component!!.className)
        }
        // The web-link buttons are only tapped once their footer is visible.
        waitUntil("the web links") { main.findViewById<View>(R.id.view_main_menu_footer_layout).visibility == View.VISIBLE }
        for (button in listOf(R.id.view_main_menu_website_btn, R.id.view_main_menu_facebook_btn)) {
            main.findViewById<View>(button).performClick()
            val chooser = started(main)!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the real intent in EXTRA_INTENT; this typed getParcelableExtra
            // form reads it, and the inner intent must be a view intent.
            assertEquals(Intent.ACTION_VIEW, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        }
    }

    @Test
    fun backAsksToLeaveAndLeavingFinishesTheApp() {
        val main = reachMainScreen()
        waitUntil("the tours") { main.fragment(TOUR_LIST) != null }

        // Going through the dispatcher runs the activity's registered back callbacks, just as the
        // system back key would.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil("the leave message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The app must not finish while the leave dialog is only being shown.
        assertFalse(main.isFinishing)
        // android.R.id.button1 is the dialog's positive button, which is expected to confirm
        // leaving.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

        waitUntil("the app finished") { main.isFinishing }
    }

    /**
     * Each lookup finds a fragment only when these strings equal the tags it was added with; if
     * they differ, fragment() returns null and the waits time out.
     */
    private companion object {
        const val TOUR_LIST = "com.zalnobex.experience_trindade_porto.ui.main.tour_list_fragment"
        const val TOUR_DETAILS = "com.zalnobex.experience_trindade_porto.ui.main.tour_details_fragment"
        const val ITEM_SEARCH = "com.zalnobex.experience_trindade_porto.ui.main.item_search_fragment"
        const val FROM_FAVORITES = "com.zalnobex.experience_trindade_porto.ui.audio_description.from_favorites_param"
    }
}
