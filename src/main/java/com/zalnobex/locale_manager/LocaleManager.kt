package com.zalnobex.locale_manager

import android.content.Context

/**
 * Gives the device's language and contexts whose resources are in a chosen language.
 */
interface LocaleManager {
    /** ISO 639-1 code of the default locale's language. */
    val deviceLanguageCode: String

    /** Display name of the default locale's language. */
    val deviceLanguage: String

    /** A context whose resources are in the device's language. */
    val resourcesFromADeviceLanguage: Context

    /** A context whose resources are in the language of [languageCode]. */
    fun getResourcesFromALanguage(languageCode: String): Context
}
