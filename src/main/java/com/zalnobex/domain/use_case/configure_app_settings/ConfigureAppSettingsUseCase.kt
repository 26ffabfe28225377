package com.zalnobex.domain.use_case.configure_app_settings

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.device.LanguageManager
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Language

class ConfigureAppSettingsUseCase(

    private val _repository: Repository,
    private val _languageManager: LanguageManager
) {

    /**
     * Builds the settings and saves them. The device language code is stored as read, even if no
     * supported language matches it.
     */
    suspend operator fun invoke(

        filesDir: String,
        appInstalledFromPlayStore: Boolean,
        statisticsEnabled: Boolean,
        detectionEnabled: Boolean,
        fontSizeId: Int,
        defaultLanguage: Language,
        // The supported languages.
        supportedLanguages: List<Language>
    ): ConfigureAppSettingsResult {

        // First we get the device language code.
        val deviceLanguageCode = _languageManager.getDeviceLanguageCode()

        // Now we create a list with possible product languages.
        val possibleProductLanguages = supportedLanguages.filter { language ->
            // Now we filter to find the language that matches the
            // device language code.
            language.code == deviceLanguageCode
            // Finally, we sort the possible product languages by
            // their position.
        }.sortedBy { language ->
            language.position
        }

        // The product language will first be set to the first item of the list with possible
        // product languages or if it's empty it will be set to the default product language.
        val initialProductLanguage = possibleProductLanguages.firstOrNull() ?: defaultLanguage

        // Now finally we can create the app settings object.
        val appSettings = AppSettings(
            filesDir,
            appInstalledFromPlayStore,
            statisticsEnabled,
            detectionEnabled,
            deviceLanguageCode,
            initialProductLanguage.id,
            initialProductLanguage.code,
            -1,
            false,
            fontSizeId,
            false,
            -1L,
            -1L,
            "",
            -1L,
            "",
            -1L,
            -1L,
            -1L,
            -1L
        )

        // Now we need to be able to save the App Settings.
        return when(saveAppSettings(appSettings)) {
            true -> ConfigureAppSettingsResult.Success(
                data = true
            )
            // Both a save returning false and a repository Error end here.
            false -> ConfigureAppSettingsResult.Error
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
