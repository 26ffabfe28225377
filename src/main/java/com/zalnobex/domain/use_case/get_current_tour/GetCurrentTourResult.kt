/*
 * Three outcomes of a current-tour stream: no tour selected, a loaded tour, or failure.
 */
package com.zalnobex.domain.use_case.get_current_tour

import com.zalnobex.domain.model.Tour

sealed class GetCurrentTourResult {
    object Undefined : GetCurrentTourResult()
    data class Success(val data: Tour) : GetCurrentTourResult()
    object Error : GetCurrentTourResult()
}
