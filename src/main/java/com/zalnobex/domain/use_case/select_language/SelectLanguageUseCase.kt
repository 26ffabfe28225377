package com.zalnobex.domain.use_case.select_language

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Language
import com.zalnobex.domain.model.User

class SelectLanguageUseCase(
    private val _repository: Repository,
) {
    /**
     * Returns Error at the first missing record or failed save. Nothing saved by an earlier step
     * is undone.
     */
    suspend operator fun invoke(languageId: Long): SelectLanguageResult {


        // Domain rule: if we don't have a current appSettings there is something wrong

        val appSettings = getAppSettings() ?: return SelectLanguageResult.Error

        // Domain rule: if we don't have a current user there is something wrong

        val currentUser = getUser(appSettings.currentUserId) ?: return SelectLanguageResult.Error

        // Domain rule: if we don't have a language there is something wrong

        val language = getLanguage(languageId) ?: return SelectLanguageResult.Error

        // Id and code both come from the same Language record, so the two fields stay paired.
        val updatedUser = currentUser.copy(
            selectedLanguageId = language.id,
            selectedLanguageCode = language.code,
        )

        // Domain rule: if we can't save the updated user, there is something wrong

        val saveUserResult = saveUser(updatedUser)

        // The user is saved before the app settings. If the later save fails, the user keeps the
        // new language while this still returns Error.
        if (saveUserResult.not()) return SelectLanguageResult.Error

        val updatedAppSettings = appSettings.copy(
            currentLanguageId = language.id,
            currentLanguageCode = language.code,
        )

        // Domain rule: if we can't update the appSettings, there is something wrong

        val updatedAppSettingsResult = updateAppSettings(updatedAppSettings)

        return if (updatedAppSettingsResult) {
            // Success always carries true here, because every failure path returns Error instead.
            SelectLanguageResult.Success(true)
        } else {
            SelectLanguageResult.Error
        }
    }

    /**
     * A Success whose value is null is handled the same as an Error, so both read as missing
     * settings.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> result.data.value
        }
    }

    private suspend fun getUser(userId: Long): User? {
        return when (val result = _repository.getUser(userId)) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> result.data.value
        }
    }


    private suspend fun getLanguage(languageId: Long): Language? {
        return when (val result = _repository.getLanguage(languageId)) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> result.data.value
        }
    }

    /**
     * A Success carrying false counts as a failed save, the same as an Error.
     */
    private suspend fun saveUser(user: User): Boolean {
        return when (val result = _repository.saveUser(user)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        return when (val result = _repository.saveAppSettings(appSettings)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }

}
