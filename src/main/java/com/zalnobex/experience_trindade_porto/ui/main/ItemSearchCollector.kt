/*
 * Mirrors the view model's item-search value onto the activity: a null value hides the item search
 * fragment, and any other value shows it.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

class ItemSearchCollector
(
        private val activity: MainActivity
)
{
    suspend fun collect()
    {
        activity._mainViewModel.presentItemSearchFragment.collectLatest {

            if (it == null) activity.hideItemSearchFragment()

            else activity.showItemSearchFragment()
        }
    }
}
