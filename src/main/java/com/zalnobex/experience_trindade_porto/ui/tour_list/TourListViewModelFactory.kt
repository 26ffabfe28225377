/*
 * Hands TourListViewModel the four use cases given at construction whenever ViewModelProvider asks
 * for it; any other requested class makes create throw IllegalArgumentException.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_tours_of_an_organization.GetToursOfAnOrganizationUseCase
import com.zalnobex.domain.use_case.select_tour.SelectTourUseCase

/**
 * Builds [TourListViewModel] with the use cases its constructor takes.
 */
class TourListViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getToursUseCase: GetToursOfAnOrganizationUseCase,
    private val _selectTourUseCase: SelectTourUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also passes when modelClass is a supertype such as ViewModel, since TourListViewModel is
        // assignable to it.
        if (modelClass.isAssignableFrom(TourListViewModel::class.java))
            // The arguments are positional, so their order must follow TourListViewModel's
            // constructor.
            return TourListViewModel(
                _getCurrentLanguageContextUseCase,
                _getAppSettingsUseCase,
                _getToursUseCase,
                _selectTourUseCase
            ) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
