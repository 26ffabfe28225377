/*
 * Outcome of deleting a language: Error, or Success carrying a Boolean.
 */
package com.zalnobex.domain.use_case.delete_language

sealed class DeleteLanguageResult {
    object Error : DeleteLanguageResult()
    data class Success(val data: Boolean) : DeleteLanguageResult()
}
