/*
 * Turns the app settings into a stream of current-language results. The settings StateFlow is
 * loaded once per collection. Each settings value is then compared with _currentLanguageId, the id
 * last sent as Success, so only a change of language leads to a load and a send. That id is kept
 * on the instance, not per collection, and is reset at the start of each collection, so a new
 * collection sends the current language again.
 */
package com.zalnobex.domain.use_case.get_current_language

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Language
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentLanguageUseCase(
    private val _repository: Repository
) {
    private lateinit var _appSettings: StateFlow<AppSettings>
    // -1 means no language has been emitted yet
    private var _currentLanguageId: Long = -1L

    suspend operator fun invoke(): Flow<GetCurrentLanguageResult> = channelFlow {
        _appSettings = getAppSettings() ?: run {
            send(GetCurrentLanguageResult.Error)
            return@channelFlow
        }

        // collectLatest cancels an unfinished language load when newer settings arrive.
        _currentLanguageId = -1L
        _appSettings.collectLatest {
            if (it.currentLanguageId == -1L) {
                // Cleared so that choosing the earlier language again later is loaded and sent,
                // not skipped.
                _currentLanguageId = -1L
                send(GetCurrentLanguageResult.Undefined)
                return@collectLatest
            }
            if (it.currentLanguageId == _currentLanguageId)
                return@collectLatest

            // A failed load leaves the remembered id unchanged, so the next settings value with
            // this id tries again.
            val language = getLanguage(it.currentLanguageId) ?: run {
                send(GetCurrentLanguageResult.Error)
                return@collectLatest
            }
            _currentLanguageId = it.currentLanguageId
            send(GetCurrentLanguageResult.Success(language))
        }
    }

    private suspend fun getAppSettings(): StateFlow<AppSettings>? =
        when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }

    private suspend fun getLanguage(languageId: Long): Language? =
        when (val result = _repository.getLanguage(languageId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
}
