/*
 * Reacts to navigation requests from the view model by closing the activity with a left-to-right
 * slide when the main activity is the target, then acknowledging the request.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.NavigateTo
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observeNavigate() {
    _audioDescriptionViewModel.navigate.collectLatest { navigate ->
        // A null value means no navigation is pending
        if (navigate != null) {
            when (navigate.navigateTo) {
                NavigateTo.MAIN_ACTIVITY -> {
                    finish()
                    // Called right after finish so these slide animations replace the default
                    // closing transition.
                    overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right)
                }
                else -> Unit
            }
            // Runs for every non-null request, including targets that take no action here.
            _audioDescriptionViewModel.navigationCompleted()
        }
    }
}
