/*
 * Loads an organization in the language selected in app settings. invoke reads the settings first,
 * then requests the organization with that language id, and returns Error if either step fails or
 * yields null.
 */
package com.zalnobex.domain.use_case.get_organization

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Organization

class GetOrganizationUseCase(private val _repository: Repository) {

    suspend operator fun invoke(organizationId: Long): GetOrganizationResult {
        val appSettings = getAppSettings() ?: return GetOrganizationResult.Error

        val currentLanguageId = appSettings.currentLanguageId

        // A repository Success whose current value is null also ends in Error.
        val organization = getOrganization(organizationId, currentLanguageId) ?: return GetOrganizationResult.Error

        return GetOrganizationResult.Success(organization)
    }

    private suspend fun getAppSettings(): AppSettings? {
        // Reads the StateFlow's current value once instead of collecting it, so later settings
        // changes are not seen.
        return when(val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error ->  null
        }
    }

    private suspend fun getOrganization(organizationId: Long, languageId: Long): Organization? {
        return when(val result = _repository.getOrganization(organizationId, languageId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error ->  null
        }
    }
}
