package com.zalnobex.domain.use_case.restore_current_user_app_settings

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.User

class RestoreCurrentUserAppSettingsUseCase(
    private val _repository: Repository
) {

    /**
     * Any failed load or save returns Error, and Success always carries true.
     */
    suspend operator fun invoke(): RestoreCurrentUserAppSettingsResult {

        val appSettings = getAppSettings()
            ?: return RestoreCurrentUserAppSettingsResult.Error

        val currentUserId = appSettings.currentUserId

        val currentUser = getUser(currentUserId)
            ?: return RestoreCurrentUserAppSettingsResult.Error

        // Saves a copy with selectedOrganizationId set to -1L; currentUser itself keeps its loaded
        // value. This save happens before the settings save, so a later settings failure leaves
        // this change stored.
        val isUserSaved = saveUser(currentUser.copy(selectedOrganizationId = -1L))

        if (isUserSaved.not()) {
            return RestoreCurrentUserAppSettingsResult.Error
        }

        // Built from the user as loaded, before the reset copy was saved
        val updatedAppSettings = appSettings.copy(
            currentUserId = currentUser.id,
            selectedLanguageId = currentUser.selectedLanguageId,
            selectedLanguageCode = currentUser.selectedLanguageCode,
            selectedVersionId = currentUser.selectedVersionId,
            selectedVersionCode = currentUser.selectedVersionCode,
            selectedOrganizationId = currentUser.selectedOrganizationId,
            selectedViewerDocumentLanguageId = -1L,
            selectedViewerDocumentId = -1L,
            selectedShortcutGroupId = -1L
        )

        return if (saveAppSettings(updatedAppSettings)) {
            RestoreCurrentUserAppSettingsResult.Success(true)
        } else {
            RestoreCurrentUserAppSettingsResult.Error
        }
    }

    /**
     * A repository error maps to null, so the caller treats it the same as a missing value.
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
     * A repository error maps to false, the same as a Success carrying false.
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
