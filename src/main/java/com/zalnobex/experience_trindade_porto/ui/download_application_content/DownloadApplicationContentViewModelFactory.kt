/*
 * Creates DownloadApplicationContentViewModel for a ViewModelProvider from eight use cases given
 * to this factory's constructor. Each create call builds a new view model, and each one shares the
 * same use case instances. The use cases are passed by position, so their order here must match
 * the view model constructor's parameter order.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalnobex.domain.use_case.cancel_application_content_download.CancelApplicationContentDownloadUseCase
import com.zalnobex.domain.use_case.deselect_current_version.DeselectCurrentVersionUseCase
import com.zalnobex.domain.use_case.download_application_content.DownloadApplicationContentUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_versions.GetVersionsUseCase
import com.zalnobex.domain.use_case.select_organization.SelectOrganizationUseCase
import com.zalnobex.domain.use_case.select_version.SelectVersionUseCase

class DownloadApplicationContentViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getVersionsUseCase: GetVersionsUseCase,
    private val _selectOrganizationUseCase: SelectOrganizationUseCase,
    private val _selectVersionUseCase: SelectVersionUseCase,
    private val _deselectCurrentVersionUseCase: DeselectCurrentVersionUseCase,
    private val _downloadApplicationContentUseCase: DownloadApplicationContentUseCase,
    private val _cancelApplicationContentUseCase: CancelApplicationContentDownloadUseCase
): ViewModelProvider.Factory {
    /**
     * Needed because the new view model is cast to the generic T, which the compiler cannot check.
     * The isAssignableFrom test above the cast is what keeps it valid.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for DownloadApplicationContentViewModel itself and for any supertype it is
        // assignable to, such as ViewModel.
        if (modelClass.isAssignableFrom(DownloadApplicationContentViewModel::class.java)) {
            return DownloadApplicationContentViewModel(
                _getCurrentLanguageContextUseCase,
                _getAppSettingsUseCase,
                _getVersionsUseCase,
                _selectOrganizationUseCase,
                _selectVersionUseCase,
                _deselectCurrentVersionUseCase,
                _downloadApplicationContentUseCase,
                _cancelApplicationContentUseCase
            ) as T
        }
        // Every other class requested from this factory ends here, so a provider asking it for an
        // unrelated view model fails at creation time.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
