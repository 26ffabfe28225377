/*
 * Download stages a version can be in, including canceling.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.model

enum class VersionState {
    DOWNLOAD, DOWNLOADING, DOWNLOADED, CANCELING
}
