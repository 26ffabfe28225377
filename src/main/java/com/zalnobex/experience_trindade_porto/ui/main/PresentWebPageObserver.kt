/*
 * Suspends while it collects the view model's presentWebPage flow, passing each value to
 * handlePresentWebPage.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observePresentWebPage(activity: MainActivity) {
    activity._mainViewModel.presentWebPage.collectLatest { page -> handlePresentWebPage(activity, page) }
}
