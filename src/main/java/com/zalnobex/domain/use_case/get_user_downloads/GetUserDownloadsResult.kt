/*
 * Outcome of fetching a user's downloads: the list, or a failure marker.
 */
package com.zalnobex.domain.use_case.get_user_downloads

import com.zalnobex.domain.model.Download

sealed class GetUserDownloadsResult {
    data class Success(val data: List<Download>) : GetUserDownloadsResult()
    object Error : GetUserDownloadsResult()
}
