/*
 * Builds SectionListViewModel instances for a ViewModelProvider, passing in the four use cases the
 * factory was constructed with.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_tour_with_sections_and_items.GetTourWithSectionsAndItemsUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase

class SectionListViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getTourWithSectionsAndItemsUseCase: GetTourWithSectionsAndItemsUseCase,
    private val _selectItemUseCase: SelectItemUseCase,
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SectionListViewModel or any supertype of it; the unchecked cast is needed
        // because T is erased at runtime.
        if (modelClass.isAssignableFrom(SectionListViewModel::class.java)) {
            return SectionListViewModel(
                _getCurrentLanguageContextUseCase,
                _getAppSettingsUseCase,
                _getTourWithSectionsAndItemsUseCase,
                _selectItemUseCase
            ) as T
        }
        // Any other requested class, such as an unrelated ViewModel subclass, fails here rather
        // than returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
