/*
 * Lists the outcomes a content download reports: success, progress with counts, a general error,
 * or lost connectivity.
 */
package com.zalnobex.domain.use_case.download_application_content

sealed class DownloadApplicationContentResult {
    data class Success(
        val data: Boolean
    ) : DownloadApplicationContentResult()

    data class Loading(
        val progress: Int,
        val maxProgress: Int,
        val indeterminate: Boolean
    ) : DownloadApplicationContentResult()

    object Error : DownloadApplicationContentResult()
    object InternetConnectionUnavailable : DownloadApplicationContentResult()
    /**
     * Sent by downloadFileAndReport when loading one file hits a network connection error.
     */
    object InternetConnectionInterrupted : DownloadApplicationContentResult()
}
