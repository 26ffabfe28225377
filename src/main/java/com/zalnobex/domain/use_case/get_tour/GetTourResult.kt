/*
 * Outcome of GetTourUseCase: Error carries no cause, Success carries the tour.
 */
package com.zalnobex.domain.use_case.get_tour

import com.zalnobex.domain.model.Tour

sealed class GetTourResult {
    object Error : GetTourResult()
    data class Success(
        val data: Tour
    ) : GetTourResult()
}
