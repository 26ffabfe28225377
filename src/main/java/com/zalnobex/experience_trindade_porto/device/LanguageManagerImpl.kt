/*
 * Exposes the locale manager's device language code and its language-specific Context through the
 * domain LanguageManager interface, behind one lazily created, process-wide instance.
 */
package com.zalnobex.experience_trindade_porto.device

import android.content.Context
import com.zalnobex.domain.device.LanguageManager
import com.zalnobex.locale_manager.LocaleManager
import com.zalnobex.locale_manager.LocaleManagerImpl

class LanguageManagerImpl(
  private val localeManager: LocaleManager
) : LanguageManager {
  companion object {
    @Volatile
    private var instance: LanguageManager? = null

    fun getInstance(context: Context): LanguageManager {
      // The lock makes creation happen once. Only the context from the first call builds the
      // LocaleManagerImpl, and later contexts are ignored.
      synchronized(this) {
        val _instance = instance

        if (_instance == null) {
          val newInstance = LanguageManagerImpl(
            localeManager = LocaleManagerImpl.getInstance(context)
          )
          instance = newInstance

          return newInstance
        }

        return _instance
      }
    }
  }

  override fun getDeviceLanguageCode(): String {
    return localeManager.deviceLanguageCode
  }

  override fun getResourcesFromALanguage(languageCode: String): Context {
    return localeManager.getResourcesFromALanguage(
      languageCode = languageCode
    )
  }
}
