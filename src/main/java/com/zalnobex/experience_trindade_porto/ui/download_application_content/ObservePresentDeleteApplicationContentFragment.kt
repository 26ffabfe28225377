/*
 * Opens the delete-content screen whenever the view model emits a non-null request; null emissions
 * are ignored.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.PresentFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DownloadApplicationContentFragment.observePresentDeleteApplicationContentFragment(){
    _downloadApplicationContentViewModel.presentDeleteApplicationContentFragment
        .collectLatest { presentFragment: PresentFragment? ->
            if (presentFragment != null)
                // Nothing is reported back to the view model here, so each non-null emission opens
                // the screen again.
                showDeleteApplicationContentFragment()
        }
}
