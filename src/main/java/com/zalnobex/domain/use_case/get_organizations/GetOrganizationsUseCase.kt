/*
 * Turns repository reads into a flow of results: it loads app settings, uses their current
 * language to fetch an organizations state flow, and re-emits each list sorted by position. If
 * either read fails, the flow sends one Error and ends.
 */
package com.zalnobex.domain.use_case.get_organizations

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Organization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetOrganizationsUseCase(
    private val _repository: Repository
) {
    /**
     * Holds the flow from the latest invoke; it is set only after both reads succeed.
     */
    private lateinit var _organizations: StateFlow<List<Organization>>

    suspend operator fun invoke(): Flow<GetOrganizationsResult> = channelFlow {
        val appSettings = getAppSettings()
        if (appSettings == null) {
            send(GetOrganizationsResult.Error)
            return@channelFlow
        }

        val organizations = getOrganizations(appSettings.currentLanguageId)
        if (organizations == null) {
            send(GetOrganizationsResult.Error)
            return@channelFlow
        }

        _organizations = organizations

        // collectLatest keeps the flow open, sending a new Success each time the repository's list
        // changes.
        _organizations.collectLatest {
            send(GetOrganizationsResult.Success(it.sortedBy { org -> org.position }))
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        // Takes the settings' current value once, so later settings changes do not switch the
        // language.
        return when (val appSettingsResult = _repository.getAppSettings()) {
            is RepositoryResult.Success -> appSettingsResult.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getOrganizations(languageId: Long): StateFlow<List<Organization>>? {
        return when (val appSettingsResult = _repository.getOrganizations(languageId)) {
            is RepositoryResult.Success -> appSettingsResult.data
            is RepositoryResult.Error -> null
        }
    }
}
