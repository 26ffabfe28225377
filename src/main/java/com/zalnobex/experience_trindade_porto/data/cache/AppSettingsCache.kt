/*
 * Stores the app settings in one MutableStateFlow that starts at null and returns to null on
 * clear. Each save replaces the value, and getAppSettings exposes a read-only view of that same
 * flow, so holders see later saves and clears.
 */
package com.zalnobex.experience_trindade_porto.data.cache

import com.zalnobex.domain.model.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppSettingsCache {
    private var _appSettings = MutableStateFlow<AppSettings?>(null)

    fun saveAppSettings(appSettings: AppSettings) {
        _appSettings.value = appSettings
    }

    fun getAppSettings(): StateFlow<AppSettings?> = _appSettings.asStateFlow()

    fun clear() {
        _appSettings.value = null
    }
}
