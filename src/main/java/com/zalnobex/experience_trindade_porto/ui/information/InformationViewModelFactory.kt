/*
 * Creates InformationViewModel for ViewModelProvider, passing in the two use cases the activity
 * supplies.
 */
package com.zalnobex.experience_trindade_porto.ui.information

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase

internal class InformationViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Accepts a request for InformationViewModel or any supertype it can be assigned to, so
        // the unchecked cast below matches the requested class.
        if (modelClass.isAssignableFrom(InformationViewModel::class.java)) {

            @Suppress("UNCHECKED_CAST")
            return InformationViewModel(
                _getCurrentLanguageContextUseCase = _getCurrentLanguageContextUseCase,
                _getCurrentOrganizationUseCase = _getCurrentOrganizationUseCase
            ) as T
        }

        // Any other requested ViewModel class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
