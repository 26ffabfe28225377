/*
 * Suspends while it collects the view model's sideMenu flow, passing each value to handleSideMenu.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeSideMenu(activity: MainActivity) {
    activity._mainViewModel.sideMenu.collectLatest { menu -> handleSideMenu(activity, menu) }
}
