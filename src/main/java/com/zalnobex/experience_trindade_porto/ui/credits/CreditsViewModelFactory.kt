/*
 * Builds CreditsViewModel for ViewModelProvider from the two use cases given at construction.
 */
package com.zalnobex.experience_trindade_porto.ui.credits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase

class CreditsViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that CreditsViewModel cannot be assigned to is rejected with
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(CreditsViewModel::class.java)) throw IllegalArgumentException("Unknown ViewModel class")

        // The cast cannot be checked at compile time; the check above makes it hold.
        @Suppress("UNCHECKED_CAST")
        return CreditsViewModel(
            _getCurrentLanguageContextUseCase,
            _getCurrentOrganizationUseCase
        ) as T
    }
}
