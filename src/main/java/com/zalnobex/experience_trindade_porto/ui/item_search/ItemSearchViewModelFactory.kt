/*
 * Supplies ItemSearchViewModel to ViewModelProvider, passing it the language-context use case held
 * since construction.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase

/**
 * Builds [ItemSearchViewModel] with the use case its constructor takes.
 */
class ItemSearchViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ItemSearchViewModel::class.java))
            // The cast can't fail, because the check above lets through only this class or one of
            // its supertypes.
            return ItemSearchViewModel(_getCurrentLanguageContextUseCase) as T
        // Other classes are refused.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
