package com.zalnobex.domain.use_case.configure_versions

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Version

/**
 * The version step of ConfigureInitialAppDataUseCase on its own: for each language id, saves the
 * given versions and deletes the stored ones of that language that are not among them.
 */
class ConfigureVersionsUseCase(private val _repository: Repository) {

    /**
     * Every language of the map is handled, even after a failed save; pruning runs only for a
     * language whose save succeeded and which had versions stored before it.
     */
    suspend operator fun invoke(
        versionsByLanguage: Map<Long, List<Version>>
    ): ConfigureVersionsResult {
        var allSaved = true

        versionsByLanguage.forEach { (languageId, versions) ->
            val dbVersions = getVersions(languageId).orEmpty()

            if (!saveVersions(versions, languageId)) {
                allSaved = false
                return@forEach
            }

            if (dbVersions.isNotEmpty()) {
                // An id found once across the stored and the given lists is a stored version that
                // was not given.
                val storedVersions = getVersions(languageId) ?: return@forEach
                val versionsToDelete = (storedVersions + versions)
                    .groupBy { it.id }
                    .filter { it.value.size == 1 }
                    .flatMap { it.value }
                    .distinct()

                deleteVersions(versionsToDelete, languageId)
            }
        }

        return if (allSaved) ConfigureVersionsResult.Success(true)
        else ConfigureVersionsResult.Error
    }

    private suspend fun getVersions(languageId: Long): List<Version>? {
        return when (val result = _repository.getVersions(languageId)) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> result.data.value
        }
    }

    private suspend fun saveVersions(versions: List<Version>, languageId: Long): Boolean {
        return when (val result = _repository.saveVersions(versions, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }

    private suspend fun deleteVersions(versions: List<Version>, languageId: Long): Boolean {
        return when (val result = _repository.deleteVersions(versions, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }
}
