/*
 * Outcome of a section selection: success with a flag, or error.
 */
package com.zalnobex.domain.use_case.select_section

sealed class SelectSectionResult {
    data class Success(val data: Boolean) : SelectSectionResult()
    object Error : SelectSectionResult()
}
