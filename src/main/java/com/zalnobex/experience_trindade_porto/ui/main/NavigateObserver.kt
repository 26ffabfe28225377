/*
 * Suspends while it collects the view model's navigate flow, passing each value to handleNavigate.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeNavigate(activity: MainActivity) {
    activity._mainViewModel.navigate.collectLatest { navigate -> handleNavigate(activity, navigate) }
}
