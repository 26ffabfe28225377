/*
 * Fetches one file through the repository, writes it with the file manager and sends a Loading
 * update on the producer channel. The caller owns both counters and passes the same ones to every
 * call, so progress adds up across files.
 */
package com.zalnobex.domain.use_case.download_application_content

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.device.FileManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

// Downloads one file, saves it to its local path and sends the updated progress.
internal suspend fun downloadFileAndReport(
    repository: Repository,
    fileManager: FileManager,
    urlFile: String,
    urlToLocalPath: Map<String, String>,
    downloadedFiles: Ref.IntRef,
    downloadedFileErrors: Ref.IntRef,
    scope: ProducerScope<DownloadApplicationContentResult>,
    filesToDownload: Int,
) {
    when (val remoteResourceResult = repository.loadFile(urlFile)) {
        is RepositoryResult.Success -> {
            val remoteResource = remoteResourceResult.data
            // urlFile must be a key of urlToLocalPath, or the !! throws.
            val localPath = urlToLocalPath[urlFile]!!
            if (fileManager.saveFile(localPath, remoteResource)) {
                downloadedFiles.element++
            } else {
                downloadedFileErrors.element++
            }
        }
        is RepositoryResult.Error -> {
            when (remoteResourceResult.error) {
                // A connection error ends this call with no counter change and no Loading update.
                Repository.Error.NETWORK_CONNECTION_ERROR -> {
                    scope.send(DownloadApplicationContentResult.InternetConnectionInterrupted)
                    return
                }
                else -> downloadedFileErrors.element++
            }
        }
    }
    // Progress counts saved and failed files together. For example, 3 saved and 1 failed out of 10
    // gives 4 of 10.
    scope.send(
        DownloadApplicationContentResult.Loading(
            progress = downloadedFiles.element + downloadedFileErrors.element,
            maxProgress = filesToDownload,
            indeterminate = false
        )
    )
}
