/*
 * Derives a stream of font size ids from the repository's settings StateFlow. Each collection
 * looks the settings up once. If that fails, it sends a single Error and completes. Otherwise it
 * sends Success only when fontSizeId differs from the last id that collection sent, and it runs
 * until the collector cancels.
 */
package com.zalnobex.domain.use_case.get_current_font_size

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentFontSizeUseCase (
    private val _repository: Repository,
) {

    private lateinit var _appSettings: StateFlow<AppSettings>

    /**
     * Starting value for the last sent id. -1 lets the first real id through. Each collection
     * tracks its own last sent id, so every new collector receives the current id.
     */
    private val _fontSizeId = -1

    suspend operator fun invoke(): Flow<GetCurrentFontSizeResult> {
        return channelFlow {
            val appSettings = getAppSettings()

            if (appSettings == null) {
                this.send(GetCurrentFontSizeResult.Error)
                return@channelFlow
            }

            _appSettings = appSettings
            var lastFontSizeId = _fontSizeId

            _appSettings.collectLatest {
                if (it == null) return@collectLatest

                // This filters out settings changes that leave the font size alone. Settings
                // arriving with fontSizeId 2, then 2 again with another field changed, then 3,
                // send only Success(2) and Success(3).
                if (it.fontSizeId != lastFontSizeId) {
                    lastFontSizeId = it.fontSizeId

                    this.send(GetCurrentFontSizeResult.Success(lastFontSizeId))
                }
            }
        }
    }

    /**
     * Null stands for a repository Error, which invoke turns into GetCurrentFontSizeResult.Error.
     */
    private suspend fun getAppSettings() : StateFlow<AppSettings>? {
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
