/*
 * Suspends while it collects the view model's presentMessage flow, passing each value to
 * handlePresentMessage.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observePresentMessage(activity: MainActivity) {
    activity._mainViewModel.presentMessage.collectLatest { message -> handlePresentMessage(activity, message) }
}
