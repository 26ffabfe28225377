/*
 * Shows the tour details fragment whenever the view model emits a non-null value; null emissions
 * are skipped, so nothing here hides it.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

class TourDetailsCollector
(
        private val activity: MainActivity
)
{
    suspend fun collect()
    {
        activity._mainViewModel.presentTourDetailsFragment.collectLatest { presentTourDetailsFragment ->
            presentTourDetailsFragment ?: return@collectLatest

            activity.showTourDetailsFragment()
        }
    }
}
