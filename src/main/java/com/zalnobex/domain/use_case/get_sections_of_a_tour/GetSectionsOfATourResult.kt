/*
 * Carries either a tour's section list on success or a data-less error.
 */
package com.zalnobex.domain.use_case.get_sections_of_a_tour

import com.zalnobex.domain.model.Section

sealed class GetSectionsOfATourResult {
    data class Success(val data: List<Section>) : GetSectionsOfATourResult()
    object Error : GetSectionsOfATourResult()
}
