/*
 * Checks that LocaleManagerImpl hands back a context whose strings resolve in the asked language,
 * and that asking records that language as deviceLanguageCode.
 */
package com.zalnobex.locale_manager

import android.app.Application
import com.zalnobex.experience_trindade_porto.R
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleManagerImplTest {
    @Test
    fun givesAContextWhoseResourcesAreInTheAskedLanguage() {
        val localeManager = LocaleManagerImpl.getInstance(RuntimeEnvironment.getApplication())

        val context = localeManager.getResourcesFromALanguage("fr")

        assertEquals("Télécharger", context.getString(R.string.version_view_download_btn))
        // The call also changes the reported language, not only the returned context.
        assertEquals("fr", localeManager.deviceLanguageCode)
    }
}
