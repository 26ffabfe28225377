/*
 * Drives the start and the download screen through AppHost. startApp launches the splash activity
 * and follows it to the download screen. waitUntil turns the main looper until a condition holds.
 * Each test clicks the first version's button, then watches the progress bar, the labels, dialogs
 * and toasts, and the files in the folder of organization 47. Texts are matched against
 * anyLanguage, so the checks hold whatever language the app shows.
 */
package com.zalnobex.experience_trindade_porto.ui

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import com.zalnobex.domain.use_case.configure_app_settings.ConfigureAppSettingsResult
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.application.data.LanguageData
import com.zalnobex.experience_trindade_porto.ui.main.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start and the download screen, launched as the app runs them, against the
 * tour-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DataConfigurationTest : AppHost() {

    /**
     * A getter, so it reads the files dir only after AppHost has reset the singletons for this
     * test.
     */
    private val organizationFolder get() = File(BaseApplication.getApplicationFilesDir(), "47")

    @Test
    fun downloadingAVersionShowsProgressAndEndsOnTheMainScreenWithTheOrganizationsFiles() {
        val screen = startApp()
        waitUntil("the versions") { screen.versionButtons().isNotEmpty() }
        screen.versionButtons().first().performClick()
        var progressShown = false

        // The progress bar can show and hide between two turns of the looper. Its visibility is
        // checked on every turn and remembered.
        waitUntil("the main screen") {
            val bar = screen.findViewById<ProgressBar>(R.id.view_version_progress_bar)
            progressShown = progressShown || bar.visibility == View.VISIBLE
            shadowOf(screen).peekNextStartedActivity() != null
        }

        assertTrue(progressShown)
        assertTrue(follow(screen) is MainActivity)
        val files = organizationFolder.list()!!.toList()
        // Some of the organization's images plus at least one audio file. The full list is the
        // failure message.
        assertTrue(files.toString(), files.containsAll(listOf("room_1.png", "room_2.png", "point_103_base.png"))
            && files.any { it.endsWith(".wav") })
    }

    @Test
    fun aRunningDownloadIsCancelled() {
        val screen = startApp()
        waitUntil("the versions") { screen.versionButtons().isNotEmpty() }
        // The button's label before the click, which should return once the download is cancelled.
        val download = screen.firstVersionLabel()
        screen.versionButtons().first().performClick()
        waitUntil("the download") { screen.findViewById<ProgressBar>(R.id.view_version_progress_bar).visibility == View.VISIBLE }

        // A second click on the same button while the download runs cancels it.
        screen.versionButtons().first().performClick()

        waitUntil("the version back to download") { screen.firstVersionLabel() == download }
        // No activity was started, and the next line shows the folder empty or missing.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
        assertTrue(organizationFolder.list().isNullOrEmpty())
    }

    @Test
    fun aDownloadedVersionIsDeletedWithItsCodeAfterALongPressAndAWrongCodeIsRefused() {
        // An install from outside the store: its downloads stay on this screen and can be deleted
        runBlocking {
            assertEquals(ConfigureAppSettingsResult.Success(true), BaseApplication.configureAppSettingsUseCase(
                BaseApplication.getApplicationFilesDir(), false, true, false, 1,
                LanguageData.createPortugueseLanguage(), LanguageData.createLanguages()))
        }
        val screen = startApp()
        waitUntil("the versions") { screen.versionButtons().isNotEmpty() }
        screen.versionButtons().first().performClick()
        // Once downloaded, the button shows the start label instead of moving on.
        waitUntil("the downloaded version") { screen.firstVersionLabel() in anyLanguage(R.string.version_view_start_btn) }
        assertTrue(organizationFolder.list()!!.isNotEmpty())

        // A long press opens the dialog that asks for the delete code.
        screen.versionButtons().first().performLongClick()
        waitUntil("the delete dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val code = dialog.findViewById<EditText>(R.id.view_delete_application_content_edit_text)
        val confirm = dialog.findViewById<View>(R.id.view_delete_application_content_confirmation_btn)

        // "1357" is refused: a toast appears, the dialog stays open and the files remain.
        code.setText("1357")
        confirm.performClick()
        waitUntil("the wrong code refused") {
            ShadowToast.getTextOfLatestToast() in anyLanguage(R.string.delete_application_content_invalid_code_message)
        }
        assertTrue(dialog.isShowing && organizationFolder.list()!!.isNotEmpty())

        // "2468" closes the dialog and empties the folder. The button then goes back to the
        // download label.
        code.setText("2468")
        confirm.performClick()
        waitUntil("the content deleted") { !dialog.isShowing && organizationFolder.list().isNullOrEmpty() }
        waitUntil("the version back to download") { screen.firstVersionLabel() in anyLanguage(R.string.version_view_download_btn) }
    }

    @Test
    fun withoutNetworkTheDownloadShowsTheNoConnectionMessage() {
        val screen = startApp()
        waitUntil("the versions") { screen.versionButtons().isNotEmpty() }
        // Goes offline only after the versions are listed, so the list itself still loaded.
        goOffline()

        screen.versionButtons().first().performClick()

        waitUntil("the no-connection message") {
            // The dialog can be showing before its texts are laid out, so this waits for texts as
            // well.
            ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).isNotEmpty() } == true
        }
        val message = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(message.toString(), message.any { it in anyLanguage(R.string.network_connection_unavailable_message) })
        // Without a network, no activity is started.
        assertFalse(shadowOf(screen).peekNextStartedActivity() != null)
    }

    @Test
    fun aSecondStartWithContentDownloadedGoesStraightToTheMainScreen() {
        // The first start downloads the first version and reaches MainActivity.
        reachMainScreen()

        // The second start goes from the splash activity straight to MainActivity.
        assertTrue(startApp() is MainActivity)
    }
}
