package com.zalnobex.domain.use_case.get_current_language

import com.zalnobex.domain.model.Language

/**
 * Undefined means the settings hold no language id (-1); Error covers failed loads.
 */
sealed class GetCurrentLanguageResult {
    object Undefined : GetCurrentLanguageResult()
    data class Success(val data: Language) : GetCurrentLanguageResult()
    object Error : GetCurrentLanguageResult()
}
