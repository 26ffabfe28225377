package com.zalnobex.domain.use_case.configure_initial_app_data

/**
 * Error only when the app settings can't be read; Success carries true.
 */
sealed class ConfigureInitialAppDataResult {
    data class Success(val data: Boolean) : ConfigureInitialAppDataResult()
    object Error : ConfigureInitialAppDataResult()
}
