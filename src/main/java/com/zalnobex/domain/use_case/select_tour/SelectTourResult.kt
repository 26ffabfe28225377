/*
 * Outcome of a tour selection: success with a flag, or error.
 */
package com.zalnobex.domain.use_case.select_tour

sealed class SelectTourResult {
    data class Success(val data: Boolean) : SelectTourResult()
    object Error : SelectTourResult()
}
