/*
 * Switches the app's language by building a Locale from a language code, making it the process
 * default and returning a Context whose resources use that locale and its layout direction.
 * getResourcesFromALanguage picks the path by API level. From Android N a new configuration
 * context is made from a copy; older versions update the existing resources in place and return
 * the same context. Because both paths call Locale.setDefault, deviceLanguageCode and
 * deviceLanguage afterwards report the last applied language, not necessarily the system's.
 */
package com.zalnobex.locale_manager

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

@Suppress("DEPRECATION")
class LocaleManagerImpl(private val _context: Context) : LocaleManager {
    companion object {
        //region Static Methods
        @SuppressLint("StaticFieldLeak")
        fun getInstance(context: Context): LocaleManager {
            // Each call builds a new instance; the lock only guards that construction.
            return synchronized(this) { LocaleManagerImpl(context) }
        }
        //endregion
    }

    //region Public Methods
    override val deviceLanguageCode: String
        get() = Locale.getDefault().language

    override val deviceLanguage: String
        get() = Locale.getDefault().displayLanguage

    override val resourcesFromADeviceLanguage: Context
        get() = getResourcesFromALanguage(deviceLanguageCode)

    override fun getResourcesFromALanguage(languageCode: String): Context {
        return if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) updateResources(languageCode) else updateResourcesLegacy(
            languageCode
        )
    }
    //endregion

    //region Private Methods
    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(languageCode: String): Context {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)

        val configuration = Configuration(_context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return _context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLegacy(languageCode: String): Context {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)

        val resources = _context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return _context
    }
    //endregion

}
