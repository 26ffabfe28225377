/*
 * Turns the repository's settings lookup into a flow of results. Each collection asks the
 * repository once. If that fails, it sends a single Error and completes. Otherwise it forwards
 * every value of the returned StateFlow as Success and keeps running until the collector cancels.
 */
package com.zalnobex.domain.use_case.get_current_app_settings

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentAppSettingsUseCase (
    private val _repository: Repository,
        ) {

    private lateinit var _appSettings: StateFlow<AppSettings>

    suspend operator fun invoke(): Flow<GetCurrentAppSettingsResult> {
        return channelFlow {
            val appSettings = getAppSettings()

            if (appSettings == null) {
                this.send(GetCurrentAppSettingsResult.Error)
                return@channelFlow
            }

            _appSettings = appSettings

            // collectLatest cancels a pending send when newer settings arrive, so a slow collector
            // skips stale values.
            _appSettings.collectLatest {
                this.send(GetCurrentAppSettingsResult.Success(it))
            }
        }
    }

    /**
     * Null stands for a repository Error, which invoke turns into
     * GetCurrentAppSettingsResult.Error.
     */
    private suspend fun getAppSettings () : StateFlow<AppSettings>? {
        when (val appSettingsRes = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                return appSettingsRes.data
            }
            is RepositoryResult.Error -> {
                return null
            }
        }
    }
}
