/*
 * States of cancelling an application content download: done with a Boolean, failed, or still
 * loading with progress toward a maximum, possibly indeterminate.
 */
package com.zalnobex.domain.use_case.cancel_application_content_download

sealed class CancelApplicationContentDownloadResult {

    data class Success(
        val data: Boolean
    ) : CancelApplicationContentDownloadResult()

    object Error : CancelApplicationContentDownloadResult()

    data class Loading(
        val progress: Int,
        val maxProgress: Int,
        val indeterminate: Boolean
    ) : CancelApplicationContentDownloadResult()

}
