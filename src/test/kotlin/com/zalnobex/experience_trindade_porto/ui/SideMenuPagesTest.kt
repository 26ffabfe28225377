package com.zalnobex.experience_trindade_porto.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.application.data.LanguageData
import com.zalnobex.experience_trindade_porto.application.data.OrganizationData
import com.zalnobex.experience_trindade_porto.application.data.VersionData
import com.zalnobex.experience_trindade_porto.ui.credits.CreditsActivity
import com.zalnobex.experience_trindade_porto.ui.information.InformationActivity
import com.zalnobex.experience_trindade_porto.ui.main.MainActivity
import com.zalnobex.experience_trindade_porto.ui.settings.SettingsActivity
import com.zalnobex.experience_trindade_porto.ui.who_are_we.WhoAreWeActivity
import com.zalnobex.stubs.TourServerStandIn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The side menu's pages, opened from the main screen once the Portuguese content was downloaded
 * from the tour-server stand-in: each shows its page in Portuguese and its toolbar's back arrow
 * returns to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SideMenuPagesTest {

    /**
     * Set in downloadContent and shut down in stopServer; reading it before setup throws because
     * it is lateinit.
     */
    private lateinit var _server: TourServerStandIn

    @Before
    fun downloadContent(): Unit = runBlocking {
        _server = TourServerStandIn.startForApp()
        val app = RuntimeEnvironment.getApplication()
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, internet)

        // The order matters: settings, then initial data, then the user, then language 4,
        // organization 47 and version 1 are chosen before the download is run.
        BaseApplication.configureAppSettingsUseCase(
            BaseApplication.getApplicationFilesDir(), true, true, false, 1,
            LanguageData.createPortugueseLanguage(), LanguageData.createLanguages())
        BaseApplication.configureInitialAppDataUseCase(
            LanguageData.createLanguages(), VersionData.createVersions(), OrganizationData.createOrganizations())
        BaseApplication.createUserUseCase()
        BaseApplication.getSelectLanguageUseCase()(4L)
        BaseApplication.selectOrganizationUseCase(47L)
        BaseApplication.selectVersionUseCase(1L)
        // toList collects the download flow to its end, so every test starts on fully downloaded
        // content.
        BaseApplication.downloadApplicationContentUseCase().toList()
        Unit
    }

    @After
    fun stopServer() = _server.shutdown()

    /** Runs the main thread's tasks until condition holds; the use cases answer from other threads. */
    private fun waitUntil(condition: () -> Boolean) {
        // The condition is checked before the looper first runs, so one that already holds returns
        // without idling; otherwise the loop fails the test after 10,000 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // idle runs the main thread's queued tasks; the sleep after it gives other threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Taps the side-menu button on the main screen and starts the page it asks for. */
    private fun <T : Activity> openFromSideMenu(buttonId: Int, page: Class<T>): T {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the click listener means the tap lands only after the main screen has wired
        // up its menu.
        waitUntil { main.findViewById<View>(buttonId).hasOnClickListeners() }
        main.findViewById<View>(buttonId).performClick()
        var intent: Intent? = null
        // also stores the intent while the null test decides the loop; nextStartedActivity removes
        // it from the record, and it is polled until one appears.
        waitUntil { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        assertEquals(page.name, intent!!.component?.className)
        // The page is built from the recorded intent, so it gets whatever extras the main screen
        // put in.
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    /** The back arrow finishes the page, which uncovers the main screen. */
    private fun assertBackReturnsToMain(page: Activity) {
        // clickMenuItem with android.R.id.home stands for a tap on the toolbar's back arrow.
        shadowOf(page).clickMenuItem(android.R.id.home)
        waitUntil { page.isFinishing }
    }

    /** The organization's HTML as the page lays it out: its title if it has one, its paragraph, with a link that opens. */
    private fun assertShowsOrganizationText(
        page: Activity, descriptionLayoutId: Int, text: String, url: String, title: String? = null
    ) {
        val description = page.findViewById<LinearLayout>(descriptionLayoutId)
        waitUntil { description.childCount > 0 }
        // With a title, the first child holds it; the paragraph is always read from the last
        // child, which is also the only child when there is no title.
        if (title != null) assertEquals(title, (description.getChildAt(0) as TextView).text.toString())
        val paragraph = description.getChildAt(description.childCount - 1) as TextView
        assertEquals(text, paragraph.text.toString())
        // LinkMovementMethod is what makes a tap on a link in a TextView reach the link's span.
        assertTrue(paragraph.movementMethod is LinkMovementMethod)

        (paragraph.text as Spanned).getSpans(0, paragraph.text.length, URLSpan::class.java).single().onClick(paragraph)
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The opened intent's data must be exactly the link's URL.
        assertEquals(url, opened.dataString)
        assertBackReturnsToMain(page)
    }

    @Test
    fun informationShowsTheOrganizationsInformation() {
        val page = openFromSideMenu(R.id.view_main_menu_information_btn, InformationActivity::class.java)
        assertShowsOrganizationText(page, R.id.activity_information_description_layout,
            "Aberto das 9h às 18h. Horários em tours.example.", "https://tours.example/hours", title = "Horário")
    }

    @Test
    fun whoAreWeShowsTheOrganizationsPresentation() {
        val page = openFromSideMenu(R.id.view_main_menu_who_are_we_btn, WhoAreWeActivity::class.java)
        assertShowsOrganizationText(page, R.id.activity_who_are_we_description_layout,
            "Uma casa aberta a todos os visitantes. Saiba mais em tours.example.", "https://tours.example/about")
    }

    @Test
    fun creditsShowTheOrganizationsCredits() {
        val page = openFromSideMenu(R.id.view_main_menu_credits_btn, CreditsActivity::class.java)
        assertShowsOrganizationText(page, R.id.activity_credits_description_layout,
            "Textos e áudio: equipa do guia. Ficha técnica", "https://tours.example/credits")
    }

    @Test
    fun settingsShowsItsPageWithoutALastingLoadingState() {
        val page = openFromSideMenu(R.id.view_main_menu_settings_btn, SettingsActivity::class.java)
        val title = page.findViewById<TextView>(R.id.activity_settings_toolbar_title)
        // The toolbar title is set after start, so it is waited for before its text is compared.
        waitUntil { title.text.isNotEmpty() }
        assertEquals("Definições", title.text.toString())
        // Passes only once the loading view is GONE, so a loading state that never clears times
        // the test out.
        waitUntil { page.findViewById<View>(R.id.activity_settings_loading_view).visibility == View.GONE }
        assertBackReturnsToMain(page)
    }
}
