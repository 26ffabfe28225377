/*
 * Turns the repository's app-settings StateFlow into a stream of organization results. invoke
 * fetches that flow once, and if the fetch fails it emits Error and finishes. Otherwise it
 * collects the flow with collectLatest, so a newer settings value cancels any organization load
 * still running. Each value yields Undefined when no organization is selected, is skipped when
 * both organization and language match the last successful load, or starts a repository lookup
 * that emits Error or Success. The last-loaded ids are instance fields, reset at the start of each
 * collection.
 */
package com.zalnobex.domain.use_case.get_current_organization

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Organization

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentOrganizationUseCase(
    private val _repository: Repository
) {
    private lateinit var _appSettings: StateFlow<AppSettings>
    /**
     * -1 matches the settings' "none selected" marker. It is set after a successful load and reset
     * when none is selected or a new collection starts, so an id that failed is retried on the
     * next settings emission.
     */
    private var _currentOrganizationId: Long = -1
    /**
     * Language of the last emitted Success. It is checked together with the organization id, so a
     * change of language alone causes a reload.
     */
    private var _currentLanguageId: Long = -1

    /**
     * channelFlow allows send to be called inside collectLatest's block, which runs in a child
     * coroutine.
     */
    suspend operator fun invoke(): Flow<GetCurrentOrganizationResult> = channelFlow {
        val appSettings = getAppSettings() ?: run {
            send(GetCurrentOrganizationResult.Error)
            return@channelFlow
        }

        _appSettings = appSettings
        // Reset so the first settings value of this collection always loads and emits.
        _currentOrganizationId = -1
        _currentLanguageId = -1

        _appSettings.collectLatest { settingsStateValue ->
            settingsStateValue ?: run {
                return@collectLatest
            }

            // -1 means no organization has been selected yet
            if(settingsStateValue.currentOrganizationId == -1L) {
                _currentOrganizationId = -1
                send(GetCurrentOrganizationResult.Undefined)
                return@collectLatest
            }

            // Organization already loaded and emitted in this language
            if (settingsStateValue.currentOrganizationId == _currentOrganizationId &&
                settingsStateValue.currentLanguageId == _currentLanguageId) {
                return@collectLatest
            }

            // Example: the settings change from organization 5, language 1 to organization 5,
            // language 2. The check above fails on language, so organization 5 is fetched in
            // language 2.
            val organization = getOrganization(
                organizationId = settingsStateValue.currentOrganizationId,
                languageId = settingsStateValue.currentLanguageId
            ) ?: run {
                // Error does not end the flow, and later settings values are still handled.
                send(GetCurrentOrganizationResult.Error)
                return@collectLatest
            }

            _currentOrganizationId = settingsStateValue.currentOrganizationId
            _currentLanguageId = settingsStateValue.currentLanguageId
            send(GetCurrentOrganizationResult.Success(organization))
        }
    }

    private suspend fun getAppSettings(): StateFlow<AppSettings>? {
        return when(val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }

    /**
     * Reads the current value of the result's data once, rather than collecting it.
     */
    private suspend fun getOrganization(organizationId: Long, languageId: Long): Organization? {
        return when(val result = _repository.getOrganization(
            organizationId = organizationId,
            languageId = languageId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }
}
