/*
 * Shows or hides the loading view as the view model's loading state changes.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observeLoading() {
    _audioDescriptionViewModel.loading.collectLatest {
        // A null state counts as not loading.
        if (it?.isLoading == true) {
            _loadingView.show(true)
        } else {
            _loadingView.hide(false)
        }
    }
}
