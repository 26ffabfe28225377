/*
 * Either a Success holding one Language, or an Error with no data.
 */
package com.zalnobex.domain.use_case.get_language

import com.zalnobex.domain.model.Language

sealed class GetLanguageResult {
    data class Success(val data: Language) : GetLanguageResult()
    object Error : GetLanguageResult()
}
