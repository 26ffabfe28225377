/*
 * Streams the versions for the current language, each marked as downloaded or not. Invoking it
 * first reads the app settings, because they supply the language and user IDs. It then reads the
 * versions and the user's downloads flow from the repository. If any of these steps fails or
 * yields null, it sends one Error and ends. Otherwise it sends a sorted Success every time the
 * downloads flow emits.
 */
package com.zalnobex.domain.use_case.get_versions

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.Version
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetVersionsUseCase(
    private val _repository: Repository
) {
    /**
     * Assigned only after a successful downloads lookup while invoke's flow is being collected;
     * reading it before then throws.
     */
    lateinit var _downloads: StateFlow<List<Download>>
    suspend operator fun invoke() : Flow<GetVersionsResult> = channelFlow{
        val appSettings = getAppSettings()
        if(appSettings==null){
            send(GetVersionsResult.Error)
            return@channelFlow
        }
        // Read as a one-time snapshot, so only changes to the downloads cause new emissions, not
        // changes to the versions.
        val _versions = getVersions(appSettings.currentLanguageId)
        if(_versions==null){
            send(GetVersionsResult.Error)
            return@channelFlow
        }
        val downloads = getDownloads(appSettings.currentUserId)
        if(downloads==null){
            send(GetVersionsResult.Error)
            return@channelFlow
        }
        _downloads = downloads
        // Re-emit the versions, marked as downloaded or not, whenever the downloads change
        launch {
            // collectLatest drops a mapping still in progress when a newer list arrives. A
            // StateFlow emits its current list at once and never completes, so the result flow
            // ends only when its collector is cancelled.
            downloads.collectLatest {
                send(GetVersionsResult.Success(data = _versions.map { version ->
                    val download = it.find {
                        // A version counts as downloaded only if one download matches all five
                        // IDs. For example, a download with the same versionId but a different
                        // tourId leaves it false.
                        download -> (
                            download.organizationId == appSettings.currentOrganizationId &&
                            download.tourId == appSettings.currentTourId &&
                            download.languageId == appSettings.currentLanguageId &&
                            download.versionId == version.id &&
                            download.userId == appSettings.currentUserId
                        )
                    }
                    version.copy(
                        downloaded = download!=null
                    )
                }.sortedBy {
                    it.position
                }))
            }
        }
    }
    private suspend fun getAppSettings():AppSettings?{
        return when(val appSettingsResult = _repository.getAppSettings()){
            is RepositoryResult.Success<*> -> {
                (appSettingsResult.data as StateFlow<*>).value as AppSettings?
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }
    private suspend fun getVersions(languageId:Long): List<Version>? {
        return when (val versionsResult = _repository.getVersions(languageId)) {
            is RepositoryResult.Success<*> -> {
                (versionsResult.data as StateFlow<*>).value as List<Version>?
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }
    private suspend fun getDownloads(userId: Long): StateFlow<List<Download>>?{
        return when (val downloadsResult = _repository.getDownloadsByUserId(userId)) {
            is RepositoryResult.Success<*> -> {
                // Returns the flow itself rather than its value, so invoke can follow later
                // changes.
                downloadsResult.data as StateFlow<List<Download>>?
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }
}
