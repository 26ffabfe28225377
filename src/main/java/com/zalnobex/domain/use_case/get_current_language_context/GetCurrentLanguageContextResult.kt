/*
 * Holds the outcome of obtaining an Android Context: an Error singleton, or Success carrying the
 * Context.
 */
package com.zalnobex.domain.use_case.get_current_language_context

import android.content.Context

sealed class GetCurrentLanguageContextResult {
    object Error : GetCurrentLanguageContextResult()
    data class Success(val data: Context) : GetCurrentLanguageContextResult()
}
