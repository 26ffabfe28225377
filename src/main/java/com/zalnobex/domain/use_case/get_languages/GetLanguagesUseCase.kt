/*
 * Relays the repository's stored languages to the UI: invoke asks the repository once for a
 * StateFlow, then forwards its lists through a channelFlow, so a failed lookup ends the flow at
 * once while a successful one keeps it open.
 */
package com.zalnobex.domain.use_case.get_languages

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Language
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetLanguagesUseCase(
    private val _repository: Repository
) {
    /**
     * Set by each collection of invoke before it is read, and shared by every collection of one
     * instance.
     */
    private lateinit var _languages: StateFlow<List<Language>>

    /**
     * Emits one Error and completes if the repository fails; otherwise re-sends every list the
     * StateFlow holds, sorted by position, until the collector cancels.
     */
    suspend operator fun invoke(): Flow<GetLanguagesResult> = channelFlow {
        val languages = getLanguages()
        if (languages == null) {
            send(GetLanguagesResult.Error)
            return@channelFlow
        }

        _languages = languages

        // collectLatest cancels a send still waiting on a slow collector when a newer list
        // arrives, so that stale list is dropped.
        _languages.collectLatest {
            send(GetLanguagesResult.Success(it.sortedBy { language -> language.position }))
        }
    }

    private suspend fun getLanguages(): StateFlow<List<Language>>? {
        // A repository Error maps to null, which invoke turns into its single Error.
        return when (val result = _repository.getLanguages()) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
