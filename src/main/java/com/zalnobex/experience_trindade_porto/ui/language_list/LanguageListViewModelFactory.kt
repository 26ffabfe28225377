/*
 * Builds a LanguageListViewModel for Android's ViewModelProvider, passing it the four use cases
 * given to this factory's constructor in a fixed order. The provider calls create with the
 * requested class, and any class that cannot hold a LanguageListViewModel is rejected with an
 * exception.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_languages.GetLanguagesUseCase
import com.zalnobex.domain.use_case.select_language.SelectLanguageUseCase

class LanguageListViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getLanguagesUseCase: GetLanguagesUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _selectLanguageUseCase: SelectLanguageUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of LanguageListViewModel, such as ViewModel
        // itself, so the unchecked cast to T holds for those requests too.
        if (modelClass.isAssignableFrom(LanguageListViewModel::class.java)) {
            return LanguageListViewModel(
                _getCurrentLanguageContextUseCase,
                _getLanguagesUseCase,
                _getAppSettingsUseCase,
                _selectLanguageUseCase
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
