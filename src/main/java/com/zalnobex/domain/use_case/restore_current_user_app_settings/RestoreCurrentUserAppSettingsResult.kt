/*
 * Outcome of restoring the current user's app settings: a Boolean-carrying success or a bare
 * error.
 */
package com.zalnobex.domain.use_case.restore_current_user_app_settings

sealed class RestoreCurrentUserAppSettingsResult {
    data class Success(val data: Boolean): RestoreCurrentUserAppSettingsResult()
    object Error: RestoreCurrentUserAppSettingsResult()
}
