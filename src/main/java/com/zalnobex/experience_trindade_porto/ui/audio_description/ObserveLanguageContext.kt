/*
 * Mirrors each language context from the view model into the activity field and the audio
 * description view.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AudioDescriptionActivity.observeLanguageContext() {
    _audioDescriptionViewModel.languageContext.collectLatest {
        // A null context falls back to the activity itself.
        _languageContext = it ?: this
        _audioDescriptionView.setLanguageContext(_languageContext)
    }
}
