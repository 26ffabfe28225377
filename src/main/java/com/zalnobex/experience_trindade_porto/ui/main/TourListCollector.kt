/*
 * Mirrors the view model's tour-list value onto the activity: a null value hides the tour list
 * fragment, and any other value shows it.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

class TourListCollector
(
        private val activity: MainActivity
)
{
    suspend fun collect()
    {
        activity._mainViewModel.presentTourListFragment.collectLatest {

            if (it == null) activity.hideTourListFragment()

            else activity.showTourListFragment()
        }
    }
}
