/*
 * Drives a setup screen in a fixed order: on creation it shows loading and asks for the language
 * list, a language choice brings up the content download step and ends loading, and a finished
 * download runs application data initialization that leads to the main screen or to an error
 * message. Each UI instruction is a nullable state flow the screen observes, where null means
 * nothing to do. A separate coroutine keeps the current language context in its own flow while the
 * view model lives. A navigation request stays set until the screen calls navigationConcluded.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.initialize_application_data.InitializeApplicationDataResult
import com.zalnobex.domain.use_case.initialize_application_data.InitializeApplicationDataUseCase
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.FragmentType
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.Loading
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.MessageType
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.Navigate
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.PresentFragment
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.PresentMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class DataConfigurationViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _initializeApplicationDataUseCase: InitializeApplicationDataUseCase
) : ViewModel() {
    /**
     * Null until init runs; init sets it to true and the first languageSelected call sets it to
     * false.
     */
    private val _loading: MutableStateFlow<Loading?> = MutableStateFlow(null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    private val _presentLanguageListFragment: MutableStateFlow<PresentFragment?> = MutableStateFlow(null)
    val presentLanguageListFragment: StateFlow<PresentFragment?> = _presentLanguageListFragment.asStateFlow()

    private val _presentDownloadApplicationContentFragment: MutableStateFlow<PresentFragment?> = MutableStateFlow(null)
    val presentDownloadApplicationContentFragment: StateFlow<PresentFragment?> = _presentDownloadApplicationContentFragment.asStateFlow()

    private val _presentMessage: MutableStateFlow<PresentMessage?> = MutableStateFlow(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    /**
     * A StateFlow replays its latest value to new collectors, so the destination must be reset to
     * null after handling or the same navigation repeats.
     */
    private val _navigate: MutableStateFlow<Navigate?> = MutableStateFlow(null)
    val navigate: StateFlow<Navigate?> = _navigate.asStateFlow()

    /**
     * Only a successful result replaces this value, so after an error it keeps the last good
     * context, or null if none has arrived.
     */
    private val _languageContext: MutableStateFlow<Context?> = MutableStateFlow(null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    init {
        observeLanguageContext()
        
        _loading.value = Loading(true)
        _presentLanguageListFragment.value = PresentFragment(FragmentType.LANGUAGE_LIST)
    }

    fun applicationContentDownloaded() {
        viewModelScope.launch {
            val initializationSuccessful = initializeApplicationData()
            
            if (initializationSuccessful) {
                _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
            } else {
                _presentMessage.value = PresentMessage(MessageType.APPLICATION_ERROR)
            }
        }
    }

    fun languageSelected() {
        viewModelScope.launch {
            // Only the first selection presents the download fragment and ends loading; later
            // selections find the flow non-null and change nothing.
            if (_presentDownloadApplicationContentFragment.value == null) {
                _presentDownloadApplicationContentFragment.value = PresentFragment(FragmentType.DOWNLOAD_APPLICATION_CONTENT)
                _loading.value = Loading(false)
            }
        }
    }

    fun applicationErrorMessageAccepted() {
        // The error is cleared before the close request, so presentMessage no longer holds it when
        // the navigation is handled.
        _presentMessage.value = null
        _navigate.value = Navigate(NavigateTo.CLOSE_APPLICATION)
    }

    fun closeApplication() {
        _navigate.value = Navigate(NavigateTo.CLOSE_APPLICATION)
    }

    fun navigationConcluded() {
        _navigate.value = null
    }

    private fun observeLanguageContext() {
        viewModelScope.launch {
            // collectLatest cancels handling of an older value when a newer one arrives, so the
            // newest successful context is the one kept.
            _getCurrentLanguageContextUseCase()
                .collectLatest { result ->
                    when (result) {
                        is GetCurrentLanguageContextResult.Success -> {
                            _languageContext.value = result.data
                        }
                        is GetCurrentLanguageContextResult.Error -> {
                            // Keep the context unchanged if there's an error
                        }
                    }
                }
        }
    }

    /**
     * Both an Error and a Success carrying false give false, so either makes
     * applicationContentDownloaded show the application error message.
     */
    private suspend fun initializeApplicationData(): Boolean {
        return when (val result = _initializeApplicationDataUseCase()) {
            is InitializeApplicationDataResult.Success -> result.data
            is InitializeApplicationDataResult.Error -> false
        }
    }
}
