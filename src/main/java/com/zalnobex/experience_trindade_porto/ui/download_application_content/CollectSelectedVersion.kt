/*
 * Pushes each non-null selected version from the view model into the view, together with its
 * position, and ignores null emissions.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import kotlinx.coroutines.flow.collectLatest

internal suspend fun DownloadApplicationContentFragment.collectSelectedVersion() {
    _downloadApplicationContentViewModel.selectedVersion.collectLatest { version ->
        if (version != null) {
            _downloadApplicationContentView.setVersion(version, version.position)
        }
    }
}
