/*
 * Creates NumericKeyboardViewModel for a ViewModelProvider by passing on the three use cases that
 * the factory was built with. No other ViewModel type is supported.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_item_by_number.GetItemByNumberUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase

@Suppress("UNCHECKED_CAST")
class NumericKeyboardViewModelFactory (
    private val _getCurrentLanguageContextUseCase : GetCurrentLanguageContextUseCase,
    private val _getItemByNumberUseCase : GetItemByNumberUseCase,
    private val _selectItemUseCase : SelectItemUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass : Class<T>) : T {
        // This is true for NumericKeyboardViewModel and for any of its supertypes, such as
        // ViewModel, which is what makes the unchecked cast to T hold.
        if (modelClass.isAssignableFrom(NumericKeyboardViewModel::class.java)) {
            return NumericKeyboardViewModel(
                _getCurrentLanguageContextUseCase = _getCurrentLanguageContextUseCase,
                _getItemByNumberUseCase = _getItemByNumberUseCase,
                _selectItemUseCase = _selectItemUseCase
            ) as T
        }

        // Any other requested class fails here instead of being built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
