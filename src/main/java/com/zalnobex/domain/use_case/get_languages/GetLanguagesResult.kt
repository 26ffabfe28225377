/*
 * Either a Success with a list of languages, or an Error with no data.
 */
package com.zalnobex.domain.use_case.get_languages

import com.zalnobex.domain.model.Language

sealed class GetLanguagesResult {
    data class Success(val data: List<Language>) : GetLanguagesResult()
    object Error : GetLanguagesResult()
}
