/*
 * Outcome of selecting a language: Success wraps a Boolean flag, and Error carries no data.
 */
package com.zalnobex.domain.use_case.select_language

sealed class SelectLanguageResult {
    data class Success(val data: Boolean) : SelectLanguageResult()
    object Error : SelectLanguageResult()
}
