/*
 * Font size change outcome: Success tells whether saving worked; Error means settings were
 * unreadable.
 */
package com.zalnobex.domain.use_case.change_font_size

sealed class ChangeFontSizeResult {

    data class Success(val data: Boolean) : ChangeFontSizeResult()
    object Error : ChangeFontSizeResult()
}
