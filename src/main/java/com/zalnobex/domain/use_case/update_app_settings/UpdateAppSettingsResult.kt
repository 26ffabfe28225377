/*
 * Result of saving app settings: Success with a Boolean, or Error.
 */
package com.zalnobex.domain.use_case.update_app_settings

sealed class UpdateAppSettingsResult {
    data class Success(val data: Boolean) : UpdateAppSettingsResult()
    object Error : UpdateAppSettingsResult()
}
