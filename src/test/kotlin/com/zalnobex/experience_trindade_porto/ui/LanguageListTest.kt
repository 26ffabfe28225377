/*
 * Checks the first-start language list under Robolectric. The app started through the host must
 * land on DataConfigurationActivity, whose list shows every language of
 * LanguageData.createLanguages(). Tapping one row's button must switch the version labels to that
 * language, and a device set to French must show French labels without any tap. Each check waits
 * on the screen's state instead of asserting at once, because the list and labels fill in after
 * the activity starts.
 */
package com.zalnobex.experience_trindade_porto.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.data.LanguageData
import com.zalnobex.experience_trindade_porto.ui.data_configuration.DataConfigurationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The language list of the first start, in the device's language.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageListTest : AppHost() {

    /**
     * Looked up again on every call, so it always returns whatever recycler view the activity
     * holds at that moment.
     */
    private fun Activity.languageList() =
        findViewById<RecyclerView>(R.id.view_language_list_languages_recycler_view)

    @Test
    fun firstStartReachesDataConfigurationWithTheLanguageList() {
        val screen = startApp()

        assertTrue(screen is DataConfigurationActivity)
        // The titles and the row count below come from the same LanguageData list, so both checks
        // share one source of truth.
        waitUntil("the languages") { screen.texts().containsAll(LanguageData.createLanguages().map { it.title }) }
        // The adapter is expected to be set once the titles show; if it is null, the `!!` fails
        // the test here.
        assertEquals(LanguageData.createLanguages().size, screen.languageList().adapter!!.itemCount)
    }

    @Test
    fun pickingALanguageShowsTheVersionsInThatLanguage() {
        val screen = startApp()
        waitUntil("the languages") { screen.languageList().adapter!!.itemCount == 5 }
        // The index in createLanguages() is used as the adapter position, which only holds while
        // the adapter keeps that list's order; indexOfFirst gives -1 when no language has code
        // "de".
        val german = LanguageData.createLanguages().indexOfFirst { it.code == "de" }
        screen.languageList().scrollToPosition(german)
        // Scrolling alone does not create the row; its view holder only exists after a layout pass
        // on the looper, hence this wait before it is read.
        waitUntil("the German row") { screen.languageList().findViewHolderForAdapterPosition(german) != null }

        screen.languageList().findViewHolderForAdapterPosition(german)!!.itemView
            .findViewById<View>(R.id.language_view_btn).performClick()

        waitUntil("the versions in German") {
            screen.firstVersionLabel() == string("de", R.string.version_view_download_btn)
        }
    }

    /**
     * The "fr" qualifier sets the device locale for this test alone, so the French labels must
     * appear with no language picked.
     */
    @Test
    @Config(qualifiers = "fr")
    fun firstStartOnAFrenchDeviceShowsTheVersionsInFrench() {
        val screen = startApp()

        waitUntil("the versions in French") {
            screen.firstVersionLabel() == string("fr", R.string.version_view_download_btn)
        }
    }
}
