/*
 * Turns the repository's app settings stream into a stream of current-version results. The
 * returned flow fetches the settings StateFlow once. For each settings value, it loads the version
 * for the current version id and language id, then sends Success or Error. The last id sent is
 * kept on the use case, so every flow this instance returns shares it.
 */
package com.zalnobex.domain.use_case.get_current_version

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Version
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentVersionUseCase(
    private val _repository: Repository
) {
    // Id of the last version sent to collectors; -1 until one has been loaded or after an id of -1
    private var _currentVersionId: Long = -1
    private lateinit var _appSettings: StateFlow<AppSettings?>

    suspend operator fun invoke(): Flow<GetCurrentVersionResult> {
        return channelFlow {
            val settings = getAppSettings()

            if (settings == null) {
                send(GetCurrentVersionResult.Error)
                return@channelFlow
            }

            _appSettings = settings
            // collectLatest cancels a version load still running when new settings arrive, so only
            // the newest settings value can send a result.
            _appSettings.collectLatest { appSettings ->
                if (appSettings == null) return@collectLatest

                if (appSettings.currentVersionId == -1L) {
                    _currentVersionId = -1
                    send(GetCurrentVersionResult.Error)
                    return@collectLatest
                }

                // A load happens only when the id changes. A new language with the same version id
                // sends nothing.
                if (appSettings.currentVersionId != _currentVersionId
                ) {
                    val currentVersion =
                        getVersion(appSettings.currentVersionId, appSettings.currentLanguageId)

                    // A failed load leaves _currentVersionId unchanged, so the same id is loaded
                    // again on the next settings emission.
                    if (currentVersion == null) {
                        send(GetCurrentVersionResult.Error)
                    } else {
                        _currentVersionId = appSettings.currentVersionId
                        send(GetCurrentVersionResult.Success(currentVersion))
                    }
                }
            }
        }
    }

    private suspend fun getAppSettings(): StateFlow<AppSettings?>? {
        return when (val appSettingsResult = _repository.getAppSettings()) {
            is RepositoryResult.Error -> {
                null
            }
            is RepositoryResult.Success -> {
                appSettingsResult.data
            }
        }
    }

    private suspend fun getVersion(id: Long, languageId: Long): Version? {
        return when (val versionResult = _repository.getVersion(id, languageId)) {
            is RepositoryResult.Error -> {
                null
            }
            is RepositoryResult.Success -> {
                versionResult.data.value
            }
        }
    }
}
