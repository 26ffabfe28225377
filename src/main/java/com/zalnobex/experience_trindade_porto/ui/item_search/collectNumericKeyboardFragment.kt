/*
 * Shows the numeric keyboard fragment whenever the view model presents any non-null value and
 * hides it on null.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ItemSearchFragment.collectNumericKeyboardFragment() {
    _itemSearchViewModel.presentNumericKeyboardFragment.collectLatest { presentFragment ->
        when (presentFragment) {
            null -> hideNumericKeyboardFragment()
            else -> showNumericKeyboardFragment()
        }
    }
}
