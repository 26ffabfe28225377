/*
 * Switches the current section by reading the stored app settings, looking up the requested
 * section in the settings' current language, and saving the settings with that section's id.
 * invoke calls three private helpers in that fixed order. Each helper turns a RepositoryResult
 * into a nullable value or false. Any failed or null step ends the call with Error, and only a
 * saved update returns Success(true).
 */
package com.zalnobex.domain.use_case.select_section

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Section

import kotlinx.coroutines.flow.StateFlow

class SelectSectionUseCase(
    //region INIT
    private val _repository: Repository
    //endregion INIT
) {
    //region PUBLIC METHODS
    suspend operator fun invoke(
        sectionId: Long
    ): SelectSectionResult {
        // Settings are read first because the section lookup needs their current language id.
        var appSettings = getAppSettings()
        if (appSettings == null) return SelectSectionResult.Error
        val selectedLanguageId: Long = appSettings.currentLanguageId

        val section: Section? = getSection(sectionId, selectedLanguageId)
        if (section == null) return SelectSectionResult.Error

        // copy keeps every other setting and replaces only currentSectionId, taking the id from
        // the looked-up section.
        appSettings = appSettings.copy(
            currentSectionId = section.id
        )
        val updateResult: Boolean = updateAppSettings(appSettings)

        return if (updateResult) SelectSectionResult.Success(true)
        else SelectSectionResult.Error
    }
    //endregion PUBLIC_METHODS

    //region PRIVATE METHODS
    private suspend fun getAppSettings(): AppSettings? {
        val result: RepositoryResult<StateFlow<AppSettings?>> = _repository.getAppSettings()

        // Reads the flow's current value once, so a Success whose flow holds null is treated like
        // an Error.
        return when (result) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getSection(sectionId: Long, languageId: Long): Section? {
        val result: RepositoryResult<StateFlow<Section?>> = _repository.getSection(sectionId, languageId)

        return when (result) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        val result: RepositoryResult<Boolean> = _repository.saveAppSettings(appSettings)

        // A Success carrying false also counts as a failed save.
        return when (result) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }

    //endregion PRIVATE_METHODS
}
