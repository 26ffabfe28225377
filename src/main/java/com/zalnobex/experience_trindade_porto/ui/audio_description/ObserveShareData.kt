/*
 * Shares each non-null share data the view model emits, then tells the view model it was shared.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observeShareData() {
    _audioDescriptionViewModel.shareData.collectLatest { shareInfo ->
        shareInfo?.let {
            share(it)
            // Runs only after share(it) returns.
            _audioDescriptionViewModel.shared()
        }
    }
}
