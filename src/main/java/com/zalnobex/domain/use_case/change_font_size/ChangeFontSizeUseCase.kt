package com.zalnobex.domain.use_case.change_font_size

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import kotlinx.coroutines.flow.StateFlow

class ChangeFontSizeUseCase(

    private val _repository: Repository
) {

    /**
     * Only fontSizeId changes; every other setting is copied from the current value.
     */
    suspend operator fun invoke(

        fontSizeId: Int
    ): ChangeFontSizeResult {

        // First we need to get the app settings.
        val appSettings = getAppSettings() ?: return ChangeFontSizeResult.Error

        // Now we change the value of fontSizeId property to the given value.
        val appSettings2 = appSettings.copy(
            fontSizeId = fontSizeId
        )

        // Now we save the app settings and return a success that tells
        // whether the fontSizeId has been changed.
        return when(saveAppSettings(appSettings2)) {
            true -> ChangeFontSizeResult.Success(
                data = true
            )
            // A failed save is reported as Success(false), not Error, so callers can tell a write
            // failure from a read failure.
            false -> ChangeFontSizeResult.Success(
                data = false
            )
        }
    }

    private suspend fun getAppSettings(): AppSettings? {

        // Get the app settings from the repository.
        val appSettingsResult = _repository.getAppSettings()

        return when(appSettingsResult) {
            is RepositoryResult.Success<*> -> {
                (appSettingsResult.data as StateFlow<*>).value as AppSettings?
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    private suspend fun saveAppSettings(appSettings: AppSettings): Boolean {
        val result = _repository.saveAppSettings(appSettings)
        return when(result) {
            is RepositoryResult.Success<*> -> {
                // A Success must carry a Boolean, or the cast throws.
                result.data as Boolean
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }
}
