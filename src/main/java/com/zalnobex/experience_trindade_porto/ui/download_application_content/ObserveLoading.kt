package com.zalnobex.experience_trindade_porto.ui.download_application_content

import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.Loading
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest suspends until the calling coroutine is cancelled; each newer value cancels
 * handling of the previous one.
 */
internal suspend fun DownloadApplicationContentFragment.observeLoading(){
    _downloadApplicationContentViewModel.loading
        .collectLatest { loading: Loading? ->
            // The loading state is read but not acted upon
            loading?.isLoading
        }
}
