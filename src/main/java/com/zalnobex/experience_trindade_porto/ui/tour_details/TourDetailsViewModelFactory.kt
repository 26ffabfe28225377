/*
 * Builds a TourDetailsViewModel for Android's ViewModelProvider. It hands over the three use cases
 * given to this factory's constructor, which a no-argument creation path could not supply.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_tour_with_sections_and_items.GetTourWithSectionsAndItemsUseCase

class TourDetailsViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getTourWithSectionsAndItemsUseCase: GetTourWithSectionsAndItemsUseCase,
    ) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes a request for TourDetailsViewModel or any of its supertypes. Any
        // other class is rejected before anything is constructed.
        if (!modelClass.isAssignableFrom(TourDetailsViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // The cast cannot be checked at runtime because of type erasure, but the check above
        // ensures the instance fits T.
        @Suppress("UNCHECKED_CAST")
        return TourDetailsViewModel(
            _getCurrentLanguageContextUseCase,
            _getAppSettingsUseCase,
            _getTourWithSectionsAndItemsUseCase,
        ) as T
    }
}
