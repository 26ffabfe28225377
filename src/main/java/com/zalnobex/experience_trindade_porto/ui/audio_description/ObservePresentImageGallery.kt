/*
 * Opens the image gallery fragment whenever the view model emits a non-null value.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observePresentImageGallery() {
    _audioDescriptionViewModel.presentImageGalleryFragment.collectLatest { presentImageGalleryFragment ->
        presentImageGalleryFragment?.let {
            showImageGalleryFragment()
        }
    }
}
