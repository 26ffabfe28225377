/*
 * Outcome of loading a section: either the loaded Section or a failure carrying no detail.
 */
package com.zalnobex.domain.use_case.get_section

import com.zalnobex.domain.model.Section

sealed class GetSectionResult {
    object Error : GetSectionResult()
    data class Success(
        val data: Section
    ) : GetSectionResult()
}
