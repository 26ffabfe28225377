/*
 * Forwards each non-null item from the view model to the view, so a null value leaves the view
 * unchanged.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observeItem() {
    _audioDescriptionViewModel.item.collectLatest { info ->
        if (info != null) {
            _audioDescriptionView.setItem(info)
        }
    }
}
