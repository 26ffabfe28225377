/*
 * Selects an organization for the current user by reading app settings, then that user, then the
 * organization in the settings' current language, returning Error at the first missing value. It
 * then saves the user with the new selected organization id, and only after that saves the
 * settings with the same id. The private helpers turn repository errors into null or false.
 */
package com.zalnobex.domain.use_case.select_organization

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.User

class SelectOrganizationUseCase(
    private val _repository: Repository
) {
    suspend operator fun invoke(organizationId: Long): SelectOrganizationResult {

        val appSettings = getAppSettings() ?: return SelectOrganizationResult.Error

        val currentUser = getUser(appSettings.currentUserId) ?: return SelectOrganizationResult.Error

        // This lookup checks that the organization exists for the current language. The id it
        // returns, not the argument, is the one stored below.
        val currentOrganization = getOrganization(organizationId, appSettings.currentLanguageId) ?: return SelectOrganizationResult.Error

        val newUser = currentUser.copy(selectedOrganizationId = currentOrganization.id)
        // Saving the user comes first. If the later settings save fails, the user stays saved with
        // the new id.
        if (!saveUser(newUser))
            return SelectOrganizationResult.Error

        val newAppSettings = appSettings.copy(currentOrganizationId = currentOrganization.id)

        return if (updateAppSettings(newAppSettings))
            SelectOrganizationResult.Success(true)
        else
            SelectOrganizationResult.Error
    }

    /**
     * A Success with a null value and an Error both give null here, so invoke treats them alike.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getUser(userId: Long): User? {
        return when (val result = _repository.getUser(userId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getOrganization(organizationId: Long, languageId: Long): Organization? {
        return when (val result = _repository.getOrganization(organizationId, languageId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    /**
     * A Success passes through the repository's own flag, so Success(false) also makes invoke
     * return Error.
     */
    private suspend fun saveUser(user: User): Boolean {
        return when (val result = _repository.saveUser(user)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        return when (val result = _repository.saveAppSettings(appSettings)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }
}
