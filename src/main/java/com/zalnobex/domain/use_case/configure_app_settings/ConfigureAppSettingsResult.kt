/*
 * Initial settings setup outcome; Error is returned when saving the settings fails.
 */
package com.zalnobex.domain.use_case.configure_app_settings

sealed class ConfigureAppSettingsResult {

    data class Success(val data: Boolean) : ConfigureAppSettingsResult()
    object Error : ConfigureAppSettingsResult()
}
