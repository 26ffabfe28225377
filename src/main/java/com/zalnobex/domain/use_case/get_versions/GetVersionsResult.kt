/*
 * Holds the outcome of loading versions: a list of versions, or a single error with no details.
 */
package com.zalnobex.domain.use_case.get_versions

import com.zalnobex.domain.model.Version

sealed class GetVersionsResult {
    data class Success(val data: List<Version>): GetVersionsResult()
    object Error: GetVersionsResult()
}
