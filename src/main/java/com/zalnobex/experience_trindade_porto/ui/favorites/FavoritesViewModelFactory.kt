/*
 * Builds FavoritesViewModel from four injected use cases for ViewModelProvider. The same use case
 * instances are passed to every view model it creates.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_favorite_items.GetFavoriteItemsUseCase
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase

class FavoritesViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getFavoriteItemsUseCase: GetFavoriteItemsUseCase,
    private val _selectItemUseCase: SelectItemUseCase,
    private val _removeFavoriteUseCase: RemoveFavoriteUseCase
) : ViewModelProvider.Factory {

    /**
     * The class check makes the unchecked cast to T hold. It passes for FavoritesViewModel or any
     * supertype of it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FavoritesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FavoritesViewModel(
                _getCurrentLanguageContextUseCase,
                _getFavoriteItemsUseCase,
                _selectItemUseCase,
                _removeFavoriteUseCase
            ) as T
        }
        // Any other requested class, such as an unrelated view model, ends here with an exception.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
