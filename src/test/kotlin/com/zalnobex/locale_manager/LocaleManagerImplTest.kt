package com.zalnobex.locale_manager

import android.app.Application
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

        assertEquals("fr", context.resources.configuration.locales[0].language)
        assertEquals("fr", localeManager.deviceLanguageCode)
    }
}
