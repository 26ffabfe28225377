/*
 * Defines the two outcomes of clearing the current version: an error, or success carrying a flag.
 */
package com.zalnobex.domain.use_case.deselect_current_version

sealed class DeselectCurrentVersionResult {

    object Error : DeselectCurrentVersionResult()

    data class Success(
        val data: Boolean
    ) : DeselectCurrentVersionResult()

}
