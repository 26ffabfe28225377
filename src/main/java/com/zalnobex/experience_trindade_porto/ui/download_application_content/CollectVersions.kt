/*
 * Forwards each non-null versions value from the view model to the view, and null emissions leave
 * the view unchanged.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import kotlinx.coroutines.flow.collectLatest

internal suspend fun DownloadApplicationContentFragment.collectVersions() {
    _downloadApplicationContentViewModel.versions.collectLatest { versions ->
        if (versions != null) {
            _downloadApplicationContentView.setVersions(versions)
        }
    }
}
