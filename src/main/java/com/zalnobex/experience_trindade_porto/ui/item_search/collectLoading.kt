/*
 * Shows or hides the loading view to match the view model's loading state.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ItemSearchFragment.collectLoading() {
    _itemSearchViewModel.loading.collectLatest { loading ->
        loading?.let { isLoading ->
            when {
                // A null state takes the hide(false) path, not hide(true).
                isLoading.isLoading -> _loadingView.show(true)
                else -> _loadingView.hide(true)
            }
        } ?: _loadingView.hide(false)
    }
}
