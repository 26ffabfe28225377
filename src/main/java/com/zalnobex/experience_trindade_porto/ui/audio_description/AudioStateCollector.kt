/*
 * Pushes each non-null audio state from the view model's flow into the activity's view.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import kotlinx.coroutines.flow.collectLatest

suspend fun AudioDescriptionActivity.collectAudioState() {
    _audioDescriptionViewModel.audioState.collectLatest {
        // Null states are skipped, so the view keeps showing the last non-null state.
        it?.let { audioState ->
            _audioDescriptionView.setAudioState(audioState)
        }
    }
}
