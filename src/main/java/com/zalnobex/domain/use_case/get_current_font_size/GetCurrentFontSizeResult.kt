/*
 * Outcome of reading the font size id: an Error, or Success with the id.
 */
package com.zalnobex.domain.use_case.get_current_font_size

sealed class GetCurrentFontSizeResult {
    object Error : GetCurrentFontSizeResult()
    data class Success(
        val data: Int
    ) : GetCurrentFontSizeResult()
}
