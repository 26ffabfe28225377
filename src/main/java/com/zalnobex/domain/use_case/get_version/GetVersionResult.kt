/*
 * Outcome of loading a version: the version, or a bare error.
 */
package com.zalnobex.domain.use_case.get_version

import com.zalnobex.domain.model.Version

sealed class GetVersionResult {

    data class Success(val data: Version) : GetVersionResult()

    object Error : GetVersionResult()

}
