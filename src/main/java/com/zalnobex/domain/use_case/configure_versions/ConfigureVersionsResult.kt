package com.zalnobex.domain.use_case.configure_versions

/**
 * Error when the versions of some language could not be saved; Success carries true.
 */
sealed class ConfigureVersionsResult {
    data class Success(val data: Boolean) : ConfigureVersionsResult()
    object Error : ConfigureVersionsResult()
}
