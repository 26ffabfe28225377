package com.zalnobex.domain.use_case.get_current_language_context

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.device.LanguageManager
import com.zalnobex.domain.model.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentLanguageContextUseCase(
    private val _repository: Repository,
    private val _languageManager: LanguageManager
) {

    /**
     * Watches the app settings and sends a Context for the current language each time its code
     * changes, and once more when the initial language is first selected. Until a language is
     * selected (empty current code) the initial language, the one matched to the device on first
     * run, is used. While neither code is known nothing is sent, so the device's locale stays as it
     * is until the first-run settings are written. Without settings one Error is sent and the flow
     * completes.
     */
    suspend operator fun invoke(): Flow<GetCurrentLanguageContextResult> = channelFlow {
        val appSettings = getAppSettings() ?: run {
            send(GetCurrentLanguageContextResult.Error)
            return@channelFlow
        }

        // Selected and used codes of the last context sent by this collection; other settings changes
        // send nothing. The selected code is part of the key so that selecting the initial language
        // on first run sends again: callers wait for that to see a language selected.
        var sentLanguageCodes: Pair<String, String>? = null
        appSettings.collectLatest {
            val languageCode = it.currentLanguageCode.ifEmpty { it.initialLanguageCode }
            if (languageCode.isEmpty()) return@collectLatest
            val languageCodes = it.currentLanguageCode to languageCode
            if (languageCodes == sentLanguageCodes) return@collectLatest
            sentLanguageCodes = languageCodes
            send(
                GetCurrentLanguageContextResult.Success(
                    _languageManager.getResourcesFromALanguage(languageCode)
                )
            )
        }
    }

    private suspend fun getAppSettings(): StateFlow<AppSettings>? =
        when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
}
