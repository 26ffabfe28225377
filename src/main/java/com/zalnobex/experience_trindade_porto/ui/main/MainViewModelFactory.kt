/*
 * Builds MainViewModel for a ViewModelProvider from the four use cases handed to this factory,
 * passing them to the constructor in that order. Any other requested class is rejected.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalnobex.domain.use_case.deselect_current_tour.DeselectCurrentTourUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase

class MainViewModelFactory(private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
                           private val _getAppSettingsUseCase: GetAppSettingsUseCase,
                           private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase,
                           private val _deselectCurrentTourUseCase: DeselectCurrentTourUseCase) :
    ViewModelProvider.Factory{

    /**
     * Because of type erasure, the cast to T below is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true when the requested class is MainViewModel or one of its supertypes; a
        // request for ViewModel itself also gets a MainViewModel.
        if(modelClass.isAssignableFrom(MainViewModel::class.java))
            return MainViewModel(_getCurrentLanguageContextUseCase,
                                        _getAppSettingsUseCase,
                                        _getCurrentOrganizationUseCase,
                                        _deselectCurrentTourUseCase) as T
        // Thrown for any requested class that MainViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
