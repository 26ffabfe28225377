/*
 * Holds the credits page's state as nullable StateFlows and derives it from two use cases. init
 * marks loading and starts collecting the language context; each successful context is stored and
 * restarts collection of the current organization, which maps domain data into OrganizationInfo
 * and clears loading. An error from either use case, or an Undefined organization, clears loading
 * and raises UNEXPECTED_ERROR. Navigation is a one-shot value: it is set to MAIN_ACTIVITY on a
 * home press or once the error is accepted, and cleared by navigationCompleted after the activity
 * has acted on it.
 */
package com.zalnobex.experience_trindade_porto.ui.credits

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationResult
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase
import com.zalnobex.experience_trindade_porto.ui.credits.model.OrganizationInfo
import com.zalnobex.experience_trindade_porto.ui.credits.state.Loading
import com.zalnobex.experience_trindade_porto.ui.credits.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.credits.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.credits.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.credits.state.PresentMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CreditsViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase,
) : ViewModel() {

    /**
     * Every flow starts as null, meaning nothing to show yet; the activity treats a null loading
     * value as hidden.
     */
    private val _loading: MutableStateFlow<Loading?> = MutableStateFlow(value = null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    private val _presentMessage: MutableStateFlow<PresentMessage?> = MutableStateFlow(value = null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    private val _navigate: MutableStateFlow<Navigate?> = MutableStateFlow(value = null)
    val navigate: StateFlow<Navigate?> = _navigate.asStateFlow()

    private val _languageContext: MutableStateFlow<Context?> = MutableStateFlow(value = null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    private val _organization: MutableStateFlow<OrganizationInfo?> = MutableStateFlow(value = null)
    val organization: StateFlow<OrganizationInfo?> = _organization.asStateFlow()

    /**
     * Keeps the organization collection so that a new language context can cancel the previous
     * one.
     */
    private var _organizationJob: Job? = null

    init {
        // Loading is set before collection starts, so the loading view stays up until the first
        // result clears it.
        _loading.value = Loading(isLoading = true)
        observeLanguageContext()
    }

    /**
     * Only android.R.id.home is consumed; any other id returns false.
     */
    fun optionsItemSelected(itemId: Int): Boolean {
        when (itemId) {
            android.R.id.home -> {
                _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
                return true
            }

            else -> return false
        }
    }

    fun unexpectedErrorMessageAccepted() {
        // The message is cleared before navigating, so a collector that restarts does not raise
        // the dialog again.
        _presentMessage.value = null
        _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
    }

    fun navigationCompleted() {
        _navigate.value = null
    }

    private fun observeLanguageContext() {
        viewModelScope.launch {
            _getCurrentLanguageContextUseCase()
                .collectLatest { result ->
                    when (result) {
                        is GetCurrentLanguageContextResult.Success -> {
                            _languageContext.value = result.data
                            // Called for each successful context, so the organization is fetched
                            // again for every language change.
                            observeCurrentOrganization()
                        }

                        is GetCurrentLanguageContextResult.Error -> {
                            _loading.value = Loading(isLoading = false)
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        }
                    }
                }
        }
    }

    private fun observeCurrentOrganization() {
        // Cancelling the previous job keeps two collectors from writing _organization at the same
        // time.
        _organizationJob?.cancel()
        _organizationJob = viewModelScope.launch {
            _getCurrentOrganizationUseCase()
                .collectLatest { result ->
                    when (result) {
                        is GetCurrentOrganizationResult.Success -> {
                            // creditsDescription becomes description, which the activity parses as
                            // HTML.
                            _organization.value = OrganizationInfo(
                                id = result.data.id,
                                title = result.data.title,
                                description = result.data.creditsDescription
                            )
                            _loading.value = Loading(isLoading = false)
                        }

                        is GetCurrentOrganizationResult.Error -> {
                            _loading.value = Loading(isLoading = false)
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        }

                        is GetCurrentOrganizationResult.Undefined -> {
                            _loading.value = Loading(isLoading = false)
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        }
                    }
                }
        }
    }
}
