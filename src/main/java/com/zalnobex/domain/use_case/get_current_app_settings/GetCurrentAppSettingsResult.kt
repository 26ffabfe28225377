/*
 * Outcome of reading the current app settings: an Error, or Success wrapping the settings.
 */
package com.zalnobex.domain.use_case.get_current_app_settings

import com.zalnobex.domain.model.AppSettings

sealed class GetCurrentAppSettingsResult {
    object Error : GetCurrentAppSettingsResult()
    data class Success (val data: AppSettings) : GetCurrentAppSettingsResult()
}
