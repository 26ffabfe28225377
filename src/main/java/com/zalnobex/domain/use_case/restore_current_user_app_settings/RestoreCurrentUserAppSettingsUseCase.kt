/*
 * Restores the app settings from the current user's stored choices. It loads the settings, loads
 * the user whose id they hold, saves that user back, then copies the user's selected language,
 * version and organization ids and codes into the settings and saves them. Each step needs the
 * result of the one before, so they run in this order. An Error or missing value at any step
 * returns Error, and only a successful settings save returns Success(true).
 */
package com.zalnobex.domain.use_case.restore_current_user_app_settings

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.User

class RestoreCurrentUserAppSettingsUseCase(
    private val _repository: Repository
) {

    suspend operator fun invoke(): RestoreCurrentUserAppSettingsResult {

        val appSettings = getAppSettings()
            ?: return RestoreCurrentUserAppSettingsResult.Error

        val currentUserId = appSettings.currentUserId

        // The stored currentUserId is passed on without any check.
        val currentUser = getUser(currentUserId)
            ?: return RestoreCurrentUserAppSettingsResult.Error

        // The user is saved as loaded, before the settings save; a later settings failure leaves
        // it stored.
        val isUserSaved = saveUser(currentUser)

        if (isUserSaved.not()) {
            return RestoreCurrentUserAppSettingsResult.Error
        }

        // Built from the user's selections
        val updatedAppSettings = appSettings.copy(
            currentUserId = currentUser.id,
            currentLanguageId = currentUser.selectedLanguageId,
            currentLanguageCode = currentUser.selectedLanguageCode,
            currentVersionId = currentUser.selectedVersionId,
            currentVersionCode = currentUser.selectedVersionCode,
            currentOrganizationId = currentUser.selectedOrganizationId
        )

        return if (saveAppSettings(updatedAppSettings)) {
            RestoreCurrentUserAppSettingsResult.Success(true)
        } else {
            RestoreCurrentUserAppSettingsResult.Error
        }
    }

    /**
     * A Success with a null value also becomes null, so the caller treats missing settings the
     * same as a repository error.
     */
    private suspend fun getAppSettings() = when (val result = _repository.getAppSettings()) {
        is RepositoryResult.Success -> result.data.value
        is RepositoryResult.Error -> null
    }

    private suspend fun getUser(userId: Long) = when (val result = _repository.getUser(userId)) {
        is RepositoryResult.Success -> result.data.value
        is RepositoryResult.Error -> null
    }

    /**
     * The repository's boolean is passed through, so Success(false) fails the same way as Error.
     */
    private suspend fun saveUser(user: User) = when (val result = _repository.saveUser(user)) {
        is RepositoryResult.Success -> result.data
        is RepositoryResult.Error -> false
    }

    private suspend fun saveAppSettings(appSettings: AppSettings) =
        when (val result = _repository.saveAppSettings(appSettings)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
}
