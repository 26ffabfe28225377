/*
 * Wraps the repository's language lookup in a channelFlow. invoke fetches a StateFlow once through
 * getLanguage, which turns a repository Error into null, then relays that StateFlow's values to
 * the collector.
 */
package com.zalnobex.domain.use_case.get_language

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Language
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetLanguageUseCase(private val _repository: Repository) {

    /**
     * Set on each successful invoke and shared by all calls on this instance, so a later call
     * overwrites it.
     */
    private lateinit var _language: StateFlow<Language?>

    /**
     * Emits one Error and completes if the repository fails; otherwise emits a Success for each
     * language value that is not null.
     */
    suspend operator fun invoke(languageId: Long): Flow<GetLanguageResult> = channelFlow {
        val language = getLanguage(languageId)

        if(language == null) {
            send(GetLanguageResult.Error)
        } else {
            _language = language

            // A StateFlow never completes, so the returned flow stays open until its collector
            // cancels.
            _language.collectLatest { latestLanguage ->
                latestLanguage?.let {
                    send(GetLanguageResult.Success(it))
                }
            }
        }
    }

    private suspend fun getLanguage(languageId: Long): StateFlow<Language?>? {
        return when(val result = _repository.getLanguage(languageId)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error ->  null
        }
    }
}
