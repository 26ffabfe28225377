/*
 * Passes each non-null favorite state from the view model to the view, and suspends until the
 * caller's coroutine is cancelled.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observeFavoriteState() {
    _audioDescriptionViewModel.favoriteState.collectLatest { info ->
        if (info != null) {
            _audioDescriptionView.setFavoriteState(info)
        }
    }
}
