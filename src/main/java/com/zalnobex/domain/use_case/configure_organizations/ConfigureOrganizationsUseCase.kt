package com.zalnobex.domain.use_case.configure_organizations

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Organization

/**
 * The organization step of ConfigureInitialAppDataUseCase on its own: for each language id, saves
 * the given organizations and deletes the stored ones of that language that are not among them.
 */
class ConfigureOrganizationsUseCase(private val _repository: Repository) {

    /**
     * Every language of the map is handled, even after a failed save; pruning runs only for a
     * language whose save succeeded and which had organizations stored before it.
     */
    suspend operator fun invoke(
        organizationsByLanguage: Map<Long, List<Organization>>
    ): ConfigureOrganizationsResult {
        var allSaved = true

        organizationsByLanguage.forEach { (languageId, organizations) ->
            val dbOrganizations = getOrganizations(languageId).orEmpty()

            if (!saveOrganizations(organizations, languageId)) {
                allSaved = false
                return@forEach
            }

            if (dbOrganizations.isNotEmpty()) {
                // An id found once across the stored and the given lists is a stored organization
                // that was not given.
                val organizationsToDelete = ((getOrganizations(languageId) ?: return@forEach) + organizations)
                    .groupBy { it.id }
                    .filter { it.value.size == 1 }
                    .flatMap { it.value }
                    .distinct()

                deleteOrganizations(organizationsToDelete, languageId)
            }
        }

        return if (allSaved) ConfigureOrganizationsResult.Success(true)
        else ConfigureOrganizationsResult.Error
    }

    private suspend fun getOrganizations(languageId: Long): List<Organization>? {
        return when (val result = _repository.getOrganizations(languageId)) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> result.data.value
        }
    }

    private suspend fun saveOrganizations(
        organizations: List<Organization>,
        languageId: Long
    ): Boolean {
        return when (val result = _repository.saveOrganizations(organizations, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }

    private suspend fun deleteOrganizations(
        organizations: List<Organization>,
        languageId: Long
    ): Boolean {
        return when (val result = _repository.deleteOrganizations(organizations, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }
}
