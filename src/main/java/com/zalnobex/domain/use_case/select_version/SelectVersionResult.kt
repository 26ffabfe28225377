/*
 * Outcome of a version selection: a shared Error object, or Success carrying a Boolean.
 */
package com.zalnobex.domain.use_case.select_version

sealed class SelectVersionResult {
    object Error: SelectVersionResult()
    data class Success(val data: Boolean): SelectVersionResult()
}
