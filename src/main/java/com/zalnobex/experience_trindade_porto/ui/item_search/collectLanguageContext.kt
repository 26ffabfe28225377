/*
 * Keeps the fragment's language context in step with the view model and relabels the bottom
 * navigation each time it changes.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ItemSearchFragment.collectLanguageContext() {
    _itemSearchViewModel.languageContext.collectLatest { context ->
        _languageContext = context ?: requireContext()
        try {
            setBottomNavigationViewTexts()
        } catch (e: UninitializedPropertyAccessException) {
            // Ignored while the views are not initialized yet
        }
    }
}
