/*
 * Models the outcomes of deleting application content: Error, InvalidCode, Success carrying a
 * Boolean, or Loading updates reporting progress against maxProgress.
 */
package com.zalnobex.domain.use_case.delete_application_content

sealed class DeleteApplicationContentResult {
    object Error : DeleteApplicationContentResult()
    object InvalidCode : DeleteApplicationContentResult()
    data class Success(val data: Boolean) : DeleteApplicationContentResult()
    /**
     * Indeterminate marks a progress update without a measurable amount.
     */
    data class Loading(
        val progress: Int,
        val maxProgress: Int,
        val indeterminate: Boolean,
    ) : DeleteApplicationContentResult()
}
