/*
 * ViewModelProvider calls create for a view model it doesn't yet hold; this factory answers only
 * for SettingsViewModel and gives it the language-context use case.
 */
package com.zalnobex.experience_trindade_porto.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase

/**
 * Builds SettingsViewModel with the use case it observes.
 */
class SettingsViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            // The cast is unchecked only at compile time: T is erased, and the check above makes
            // the instance a T.
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(_getCurrentLanguageContextUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
