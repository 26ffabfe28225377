/*
 * Keeps the fragment's language context in step with the view model, and uses the fragment's own
 * context whenever the emitted value is null.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import android.content.Context
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DownloadApplicationContentFragment.observeLanguageContext(){
    // collectLatest cancels an unfinished handler as soon as a newer context arrives.
    _downloadApplicationContentViewModel.languageContext
        .collectLatest { languageContext: Context? ->
            this._languageContext = languageContext ?: requireContext()

            // The view may not have been created yet
            try{
                _downloadApplicationContentView.setLanguageContext(_languageContext)
            }catch (_:UninitializedPropertyAccessException){}
        }
}
