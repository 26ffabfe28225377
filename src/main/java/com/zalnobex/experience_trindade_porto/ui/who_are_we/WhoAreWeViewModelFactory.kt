/*
 * Builds WhoAreWeViewModel for ViewModelProvider and passes in the two use cases it was given,
 * since the view model needs constructor arguments.
 */
package com.zalnobex.experience_trindade_porto.ui.who_are_we

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase

@Suppress("UNCHECKED_CAST")
class WhoAreWeViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check accepts WhoAreWeViewModel or any supertype of it, so the unchecked cast to T
        // holds; any other class falls through to the exception.
        if (modelClass.isAssignableFrom(WhoAreWeViewModel::class.java)) {
            return WhoAreWeViewModel(
                _getCurrentLanguageContextUseCase = _getCurrentLanguageContextUseCase,
                _getCurrentOrganizationUseCase = _getCurrentOrganizationUseCase,
            ) as T

        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
