/*
 * Turns the repository's app settings stream into a stream of current-tour results. Each invoke
 * fetches the settings once. Every settings update with a new tour id then triggers a tour lookup.
 * An unchanged id is skipped by comparing it with the remembered _currentTourId.
 */
package com.zalnobex.domain.use_case.get_current_tour

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentTourUseCase(
    private val _repository: Repository
) {
    /**
     * Reassigned on every invoke, so collectors of one instance share it with _currentTourId.
     */
    private lateinit var _appSettings: StateFlow<AppSettings>
    // -1 means no tour has been emitted yet
    private var _currentTourId: Long = -1L

    suspend operator fun invoke(): Flow<GetCurrentTourResult> = channelFlow {
        _appSettings = getAppSettings() ?: run {
            send(GetCurrentTourResult.Error)
            return@channelFlow
        }

        // collectLatest cancels a slow lookup for a superseded id before it can emit.
        _appSettings.collectLatest {
            if(it == null)
                return@collectLatest
            if(it.currentTourId == -1L) {
                _currentTourId = -1L
                send(GetCurrentTourResult.Undefined)
                return@collectLatest
            }
            // Updates that keep the same tour id emit nothing.
            if(it.currentTourId == _currentTourId)
                return@collectLatest

            val tour = getTour(it.currentTourId, it.currentLanguageId) ?: run {
                send(GetCurrentTourResult.Error)
                return@collectLatest
            }
            // Set only after a successful lookup, so a failed id is retried on the next update.
            _currentTourId = it.currentTourId
            send(GetCurrentTourResult.Success(tour))
        }
    }

    private suspend fun getAppSettings(): StateFlow<AppSettings>? =
        when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }

    private suspend fun getTour(id: Long, languageId: Long): Tour? =
        when (val result = _repository.getTour(id, languageId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
}
