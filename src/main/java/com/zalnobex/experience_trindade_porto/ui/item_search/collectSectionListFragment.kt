/*
 * Shows the section list fragment for any non-null value from the view model and hides it when
 * null.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ItemSearchFragment.collectSectionListFragment() {
    _itemSearchViewModel.presentSectionListFragment.collectLatest { presentFragment ->
        when (presentFragment) {
            null -> hideSectionListFragment()
            else -> showSectionListFragment()
        }
    }
}
