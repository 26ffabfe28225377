package com.zalnobex.domain.use_case.configure_languages

/**
 * Error when the languages could not be saved; Success carries true.
 */
sealed class ConfigureLanguagesResult {
    data class Success(val data: Boolean) : ConfigureLanguagesResult()
    object Error : ConfigureLanguagesResult()
}
