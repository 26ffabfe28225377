/*
 * Models the three outcomes of a current-version lookup: Undefined, Error, or Success carrying a
 * Version.
 */
package com.zalnobex.domain.use_case.get_current_version

import com.zalnobex.domain.model.Version

sealed class GetCurrentVersionResult {
    object Undefined : GetCurrentVersionResult()
    object Error : GetCurrentVersionResult()
    data class Success(val data: Version) : GetCurrentVersionResult()
}
