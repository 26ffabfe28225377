/*
 * Holds the settings screen state as four read-only StateFlows, each backed by a mutable flow.
 * init sets loading to true and starts collecting the language context use case in viewModelScope.
 * A success result publishes the context and clears loading. An error clears loading and raises an
 * unexpected-error message. Pressing home or accepting that error sets navigation to the main
 * activity, and it stays set until navigationCompleted clears it.
 */
package com.zalnobex.experience_trindade_porto.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.experience_trindade_porto.ui.settings.state.Loading
import com.zalnobex.experience_trindade_porto.ui.settings.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.settings.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.settings.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.settings.state.PresentMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase
) : ViewModel() {

    /**
     * The mutable flows are internal, so code in the same module can write them; the public
     * properties are read-only views of them.
     */
    internal val _loading = MutableStateFlow<Loading?>(null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    internal val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    private val _navigate = MutableStateFlow<Navigate?>(null)
    val navigate: StateFlow<Navigate?> = _navigate.asStateFlow()

    internal val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    init {
        // Loading starts true and is cleared once the language context arrives or fails.
        _loading.value = Loading(true)
        observeLanguageContext()
    }

    fun optionsItemSelected(itemId: Int): Boolean {
        when (itemId) {
            // Only the home button is handled; any other ID falls through to return false.
            android.R.id.home -> {
                _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
                return true
            }
        }
        return false
    }

    fun unexpectedErrorMessageAccepted() {
        // Clearing the message keeps the error dialog from being shown again when collectors
        // restart.
        _presentMessage.value = null
        _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
    }

    fun navigationCompleted() {
        _navigate.value = null
    }

    private fun observeLanguageContext() {
        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled; collectLatest drops handling of
            // an older result when a newer one arrives.
            _getCurrentLanguageContextUseCase()
                .collectLatest { result ->
                    when (result) {
                        is GetCurrentLanguageContextResult.Success -> {
                            _languageContext.value = result.data
                            _loading.value = Loading(false)
                        }

                        is GetCurrentLanguageContextResult.Error -> {
                            _loading.value = Loading(false)
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        }
                    }
                }
        }
    }

}
