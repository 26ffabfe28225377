/*
 * Result type for clearing the selected tour: Error or Success.
 */
package com.zalnobex.domain.use_case.deselect_current_tour

sealed class DeselectCurrentTourResult {
    object Error : DeselectCurrentTourResult()
    data class Success(val data: Boolean) : DeselectCurrentTourResult()
}
