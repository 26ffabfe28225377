package com.zalnobex.domain.device

import android.content.Context

/**
 * The device's language and contexts whose resources are those of a given language.
 */
interface LanguageManager {
    fun getDeviceLanguageCode(): String

    /**
     * A Context whose resources are in the language of languageCode.
     */
    fun getResourcesFromALanguage(languageCode: String): Context
}
