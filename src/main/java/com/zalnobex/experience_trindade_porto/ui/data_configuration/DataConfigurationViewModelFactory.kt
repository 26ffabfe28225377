/*
 * Builds DataConfigurationViewModel for a ViewModelProvider, handing it the two use cases the
 * factory was constructed with.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.initialize_application_data.InitializeApplicationDataUseCase

@Suppress("UNCHECKED_CAST")
internal class DataConfigurationViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _initializeApplicationDataUseCase: InitializeApplicationDataUseCase
) : ViewModelProvider.Factory {
    /**
     * The check passes when modelClass is DataConfigurationViewModel or one of its supertypes such
     * as ViewModel; any other class throws IllegalArgumentException. The unchecked cast to T,
     * allowed by the suppression on the class, relies on that check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (!modelClass.isAssignableFrom(DataConfigurationViewModel::class.java))
            throw IllegalArgumentException("Unknown ViewModel class")
        else
            DataConfigurationViewModel(
                _getCurrentLanguageContextUseCase,
                _initializeApplicationDataUseCase
            ) as T
}
