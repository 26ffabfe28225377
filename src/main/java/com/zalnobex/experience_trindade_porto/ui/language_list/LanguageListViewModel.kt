/*
 * Drives a language-picking screen by exposing nullable StateFlows for messages, one-shot actions,
 * the localized Context and the list of languages. On creation it collects the current language
 * context, and each emission stores that context and fetches app settings. If a language is
 * already selected, it reports that selection and starts watching the language list; if not, it
 * selects the initial language from the settings. Language rows are built from the languages flow,
 * using the stored settings to mark the current one. User events and the callbacks that accept
 * messages or consume actions write to the same message and action flows, so those flows are
 * shared between the startup path and later UI input.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_languages.GetLanguagesResult
import com.zalnobex.domain.use_case.get_languages.GetLanguagesUseCase
import com.zalnobex.domain.use_case.select_language.SelectLanguageResult
import com.zalnobex.domain.use_case.select_language.SelectLanguageUseCase
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.language_list.model.LanguageInfo
import com.zalnobex.experience_trindade_porto.ui.language_list.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.language_list.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.language_list.state.Loading
import com.zalnobex.experience_trindade_porto.ui.language_list.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.language_list.state.PresentMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Each use case is invoked like a function; the two flow-returning ones are collected for the
 * lifetime of viewModelScope.
 */
class LanguageListViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getLanguagesUseCase: GetLanguagesUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _selectLanguageUseCase: SelectLanguageUseCase,
) : ViewModel() {
    // Loading
    private val _loading = MutableStateFlow<Loading?>(null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    // Present message to user
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    /**
     * Set to a message type on failure and cleared to null by the matching accept callback.
     */
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    // Inform action required by user
    private val _informAction = MutableStateFlow<InformAction?>(null)
    /**
     * Only ever holds a LANGUAGE_SELECTED or ERROR_OCCURRED action, or null once consumed.
     */
    val informAction: StateFlow<InformAction?> = _informAction.asStateFlow()

    // Language context
    private val _languageContext = MutableStateFlow<Context?>(null)
    /**
     * Holds the latest Context emitted by the current-language use case, and stays null until the
     * first success.
     */
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    // App settings
    private lateinit var _appSettings: AppSettings

    // Languages
    private val _languages = MutableStateFlow<List<LanguageInfo>?>(null)
    /**
     * Null until the first successful languages emission, so the UI can tell "not loaded" from an
     * empty list.
     */
    val languages: StateFlow<List<LanguageInfo>?> = _languages.asStateFlow()
    /**
     * Kept so that each new call to observeLanguages cancels the earlier collector instead of
     * stacking a second one.
     */
    private var _languagesJob: Job? = null

    init {
        // Starts collecting as soon as the view model is created, before any UI callback can
        // arrive.
        observeLanguageContext()
    }

    /**
     * Outcome is reported only through the flows: true from selectLanguage raises
     * LANGUAGE_SELECTED, and false or a use case error raises LANGUAGE_SELECTION_ERROR.
     */
    fun languageSelected(id: Long, position: Int) {
        viewModelScope.launch {
            val languageSelected = selectLanguage(id)

            if (languageSelected) {
                // Informing...
                _informAction.value = InformAction(
                    actionType = ActionType.LANGUAGE_SELECTED
                )
            } else {
                // Language selection error...
                _presentMessage.value = PresentMessage(
                    messageType = MessageType.LANGUAGE_SELECTION_ERROR
                )
            }
        }
    }

    /**
     * Clears the message first and then asks the UI to react to the error.
     */
    fun unexpectedErrorMessageAccepted() {
        // Updating message presentation
        _presentMessage.value = null

        // Informing...
        _informAction.value = InformAction(
            actionType = ActionType.ERROR_OCCURRED
        )
    }

    /**
     * Only clears the message, so no action is raised.
     */
    fun languageSelectedErrorMessageAccepted() {
        // Updating message presentation
        _presentMessage.value = null
    }

    /**
     * A StateFlow replays its current value to new collectors, so clearing it after handling keeps
     * the same action from firing again when the UI resubscribes.
     */
    fun actionSent() {
        // Resetting inform required action
        _informAction.value = null
    }

    // Private region
    private fun observeLanguageContext() {
        // Launching coroutine...
        viewModelScope.launch {
            // Collecting...
            _getCurrentLanguageContextUseCase().collectLatest { result ->
                when (result) {
                    // Success...
                    is GetCurrentLanguageContextResult.Success -> {
                        // Setting language context...
                        _languageContext.value = result.data

                        // Getting app settings...
                        val appSettings = getAppSettings()

                        // collectLatest cancels this block if a new context arrives while
                        // getAppSettings or selectLanguage is still suspended, so only the newest
                        // context finishes this chain.
                        if (appSettings != null) {
                            // Storing value...
                            _appSettings = appSettings

                            // Checking if a language is already selected
                            if (appSettings.currentLanguageId != -1L) {
                                // Requesting the actual language selected...
                                _informAction.value = InformAction(
                                    actionType = ActionType.LANGUAGE_SELECTED
                                )

                                // Finding languages...
                                observeLanguages()
                            } else {
                                // Selecting the initial language
                                val languageSelected =
                                    selectLanguage(
                                        languageId = appSettings.initialLanguageId
                                    )

                                // When the initial selection fails, an unexpected error
                                // message is emitted, and the language list is not observed on
                                // this branch.
                                if (languageSelected) {
                                    // Requesting the initial language selected...
                                    _informAction.value = InformAction(
                                        actionType = ActionType.LANGUAGE_SELECTED
                                    )
                                } else {
                                    // Unexpected error...
                                    _presentMessage.value = PresentMessage(
                                        messageType = MessageType.UNEXPECTED_ERROR
                                    )
                                }
                            }
                        } else {
                            // Unexpected error...
                            _presentMessage.value = PresentMessage(
                                messageType = MessageType.UNEXPECTED_ERROR
                            )
                        }
                    }

                    // Error...
                    is GetCurrentLanguageContextResult.Error -> {
                        // Unexpected error...
                        _presentMessage.value = PresentMessage(
                            messageType = MessageType.UNEXPECTED_ERROR
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads _appSettings, which is lateinit and is assigned just before the only call site, so
     * calling this earlier would throw UninitializedPropertyAccessException.
     */
    private fun observeLanguages() {
        // Launching coroutine...
        _languagesJob?.cancel()
        // The collector is replaced on each call, and isSelected uses the settings stored at that
        // moment. For example, if currentLanguageId is 4, only the row with id 4 is marked as
        // selected.
        _languagesJob = viewModelScope.launch {
            // Collecting...
            _getLanguagesUseCase().collectLatest { result ->
                when (result) {
                    // Success...
                    is GetLanguagesResult.Success -> {
                        // Setting languages...
                        _languages.value = result.data.map { language ->
                            LanguageInfo(
                                id = language.id,
                                code = language.code,
                                icon = when (language.id) {
                                    // Icons are matched by exact numeric id; any id not listed
                                    // falls to 0, and the UI receives that value as the icon
                                    // resource.
                                    2L -> R.drawable.ic_en_36dp
                                    4L -> R.drawable.ic_pt_36dp
                                    7L -> R.drawable.ic_fr_36dp
                                    8L -> R.drawable.ic_es_36dp
                                    9L -> R.drawable.ic_de_36dp
                                    else -> 0
                                },
                                title = language.title,
                                isSelected = language.id == _appSettings.currentLanguageId
                            )
                        }
                    }

                    // Error...
                    is GetLanguagesResult.Error -> {
                        // Unexpected error...
                        _presentMessage.value = PresentMessage(
                            messageType = MessageType.UNEXPECTED_ERROR
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns the result type into a nullable value, so callers only check for null: Error becomes
     * null.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _getAppSettingsUseCase()) {
            is GetAppSettingsResult.Success -> result.data
            is GetAppSettingsResult.Error -> null
        }
    }

    /**
     * Success passes through the use case's own Boolean, and Error collapses to false, so callers
     * cannot tell a rejected selection from a failed one.
     */
    private suspend fun selectLanguage(languageId: Long): Boolean {
        return when (val result = _selectLanguageUseCase(
            languageId = languageId
        )) {
            is SelectLanguageResult.Success -> result.data
            is SelectLanguageResult.Error -> false
        }
    }
}
