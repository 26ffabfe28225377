/*
 * Turns a navigation request from the main view model into a MainActivity call that opens the
 * chosen screen or finishes the activity. It then reports the request back to the view model.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import com.zalnobex.experience_trindade_porto.ui.main.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.main.state.NavigateTo

internal fun handleNavigate(activity: MainActivity, navigate: Navigate?) {
    navigate?.run {
        when (navigateTo) {
            NavigateTo.WHO_ARE_WE_ACTIVITY -> activity.navigateToWhoAreWeActivity()
            NavigateTo.FAVORITES_ACTIVITY -> activity.navigateToFavoritesActivity()
            NavigateTo.INFORMATION_ACTIVITY -> activity.navigateToInformationActivity()
            NavigateTo.SETTINGS_ACTIVITY -> activity.navigateToSettingsActivity()
            NavigateTo.CREDITS_ACTIVITY -> activity.navigateToCreditsActivity()
            NavigateTo.AUDIO_DESCRIPTION_ACTIVITY -> activity.navigateToAudioDescriptionActivity()
            NavigateTo.CLOSE_APPLICATION -> activity.finish()
            else -> {}
        }

        // This runs for every non-null request, including targets the when does not list, so
        // navigationCompleted is always reported. A null request skips both steps.
        activity._mainViewModel.navigationCompleted()
    }
}
