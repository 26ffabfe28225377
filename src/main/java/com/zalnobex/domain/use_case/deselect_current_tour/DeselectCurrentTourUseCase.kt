/*
 * Clears the selected tour for the current user by first reading the app settings and then the
 * user whose id they hold. It writes the user with selectedTourId set to -1, and only after that
 * write succeeds does it write the settings with currentTourId set to -1. Every repository call
 * goes through a private helper that turns a repository Error, a null value or a false result into
 * null or false. Any such failure makes invoke return Error at once, skipping the later steps.
 */
package com.zalnobex.domain.use_case.deselect_current_tour

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.User
import kotlinx.coroutines.flow.StateFlow

class DeselectCurrentTourUseCase(
    private val _repository: Repository
) {
    suspend operator fun invoke(): DeselectCurrentTourResult {
        val appSettings: AppSettings = getAppSettings()
            ?: return DeselectCurrentTourResult.Error
        // The settings must load first, since they supply the user id to look up.
        val currentUserId: Long = appSettings.currentUserId
        val user: User = getUser(currentUserId)
            ?: return DeselectCurrentTourResult.Error

        // -1 marks that no tour is selected
        val updatedUser: User = user.copy(selectedTourId = -1L)
        val isUserSaved: Boolean = saveUser(updatedUser)
        if (!isUserSaved) {
            return DeselectCurrentTourResult.Error
        }

        val updatedAppSettings: AppSettings = appSettings.copy(
            currentTourId = -1L
        )
        // Reached only after the user write has succeeded.
        val isSettingSaved: Boolean = updateAppSettings(updatedAppSettings)
        if (!isSettingSaved) {
            return DeselectCurrentTourResult.Error
        }

        // data is always true here; each failure path returns Error instead.
        return DeselectCurrentTourResult.Success(data = true)
    }

    private suspend fun getAppSettings(): AppSettings? {
        val appSettingsFlow: StateFlow<AppSettings?> =
            when (val appSettingsResult = _repository.getAppSettings()) {
                is RepositoryResult.Error -> {
                    return null
                }
                is RepositoryResult.Success -> {
                    appSettingsResult.data
                }
            }

        // Reads a single snapshot of the flow; a null value makes invoke return Error.
        return appSettingsFlow.value
    }

    private suspend fun getUser(userId: Long): User? {
        val userFlow: StateFlow<User?> =
            when (val result = _repository.getUser(userId = userId)) {
                is RepositoryResult.Error -> {
                    return null
                }
                is RepositoryResult.Success -> {
                    result.data
                }
            }

        // The current flow value is read once; null means no such user, and invoke then returns
        // Error.
        return userFlow.value
    }

    private suspend fun saveUser(user: User): Boolean {
        return when (val result = _repository.saveUser(user = user)) {
            is RepositoryResult.Error -> {
                false
            }

            is RepositoryResult.Success -> {
                // A Success can still carry false, which invoke treats as a failure.
                result.data
            }
        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        return when (val result = _repository.saveAppSettings(appSettings = appSettings)) {
            is RepositoryResult.Error -> {
                false
            }

            is RepositoryResult.Success -> {
                result.data
            }
        }
    }
}
