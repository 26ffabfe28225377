/*
 * Drives the activity's loading view from the view model's loading state while collect runs.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

class LoadingCollector
(
        private val activity: MainActivity
)
{
    suspend fun collect()
    {
        activity._mainViewModel.loading.collectLatest { loading ->

            (loading ?: return@collectLatest hideDefaultLoading())

            if (loading.isLoading) activity._loadingView.show(true)

            else activity._loadingView.hide(true)
        }
    }

    // Called only for null emissions, passing false where the isLoading branches pass true.
    private fun hideDefaultLoading() {activity._loadingView.hide(false)}
}
