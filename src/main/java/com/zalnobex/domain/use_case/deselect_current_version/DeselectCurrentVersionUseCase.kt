/*
 * Clears the current user's selected version and the app-wide current version through the
 * repository. invoke reads the app settings, loads the user they name, and saves that user with
 * version id -1L and an empty code. It then saves the settings with the same reset. Each private
 * helper turns repository errors into null or false, and any failure returns Error at once.
 */
package com.zalnobex.domain.use_case.deselect_current_version

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.User

class DeselectCurrentVersionUseCase(
    private val _repository: Repository
) {

    suspend operator fun invoke(): DeselectCurrentVersionResult {

        // Without settings there is no user id, so nothing is written.
        val appSettings = getAppSettings() ?: return DeselectCurrentVersionResult.Error
        val currentUserId = appSettings.currentUserId

        val currentUser = getUser(currentUserId) ?: return DeselectCurrentVersionResult.Error

        // The user is written before the settings, so Error from the settings save comes after the
        // user has already been saved.
        if (!saveUser(currentUser.copy(
            selectedVersionId = -1L,
            selectedVersionCode = ""
        ))) {
            return DeselectCurrentVersionResult.Error
        }

        return if (updateAppSettings(
            appSettings.copy(
                currentVersionId = -1L,
                currentVersionCode = ""
            )
        )) {
            DeselectCurrentVersionResult.Success(true)
        } else {
            DeselectCurrentVersionResult.Error
        }

    }

    private suspend fun getAppSettings(): AppSettings? {
        // A Success whose value is null also gives null, which invoke handles the same as an
        // error.
        return when (val repositoryResult = _repository.getAppSettings()) {
            is RepositoryResult.Success -> repositoryResult.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getUser(userId: Long): User? {
        return when (val repositoryResult = _repository.getUser(userId)) {
            is RepositoryResult.Success -> repositoryResult.data.value
            is RepositoryResult.Error -> null
        }
    }

    /**
     * On success the result is the repository's own Boolean, so Success(false) also makes invoke
     * return Error.
     */
    private suspend fun saveUser(user: User): Boolean {
        return when (val repositoryResult = _repository.saveUser(user)) {
            is RepositoryResult.Success -> repositoryResult.data
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        return when (val repositoryResult =_repository.saveAppSettings(appSettings)) {
            is RepositoryResult.Success -> {
                repositoryResult.data
            }
            is RepositoryResult.Error -> false
        }
    }
}
