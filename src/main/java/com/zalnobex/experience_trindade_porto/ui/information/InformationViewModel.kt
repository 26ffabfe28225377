/*
 * Loads the localized context and the current organization for the information screen, and exposes
 * UI state as StateFlows. init marks loading and starts collecting the language-context use case.
 * Each success from it publishes the context and restarts the organization collection, so
 * organization data follows language changes. An organization Success publishes an
 * OrganizationInfo and clears loading. Undefined or Error from either flow clears loading and
 * raises an unexpected-error message. Message and navigation states persist until
 * unexpectedErrorMessageAccepted or navigationCompleted clears them.
 */
package com.zalnobex.experience_trindade_porto.ui.information

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationResult
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase
import com.zalnobex.experience_trindade_porto.ui.information.model.OrganizationInfo
import com.zalnobex.experience_trindade_porto.ui.information.state.Loading
import com.zalnobex.experience_trindade_porto.ui.information.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.information.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.information.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.information.state.PresentMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class InformationViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase
) : ViewModel() {

    private val _loading: MutableStateFlow<Loading?> = MutableStateFlow(null)
    val loading = _loading.asStateFlow()

    private val _presentMessage: MutableStateFlow<PresentMessage?> = MutableStateFlow(null)
    val presentMessage = _presentMessage.asStateFlow()

    private val _navigate: MutableStateFlow<Navigate?> = MutableStateFlow(null)
    val navigate = _navigate.asStateFlow()

    private val _languageContext: MutableStateFlow<Context?> = MutableStateFlow(null)
    val languageContext = _languageContext.asStateFlow()

    private val _organization: MutableStateFlow<OrganizationInfo?> = MutableStateFlow(null)
    val organization = _organization.asStateFlow()

    /**
     * Holds the current organization collection so a new language context can cancel it before
     * starting another.
     */
    private var _organizationJob: Job? = null

    init {

        // Set before observing starts, so the first value the activity sees shows the loading
        // view.
        _loading.value = Loading(
            isLoading = true
        )

        observeLanguageContext()
    }

    /**
     * Only android.R.id.home is handled: it requests navigation to the main activity and returns
     * true. Any other id returns false.
     */
    fun optionsItemSelected(itemId: Int): Boolean {

        when (itemId) {

            android.R.id.home -> {

                _navigate.value = Navigate(
                    navigateTo = NavigateTo.MAIN_ACTIVITY
                )
                return true
            }
        }

        return false
    }

    /**
     * Clears the message first, so the dialog is not shown again, then requests navigation away
     * from the screen.
     */
    fun unexpectedErrorMessageAccepted() {

        _presentMessage.value = null

        _navigate.value = Navigate(
            navigateTo = NavigateTo.MAIN_ACTIVITY
        )
    }

    fun navigationCompleted() {

        // Resets navigation to null after the activity has acted on it.
        _navigate.value = null
    }

    private fun observeLanguageContext() {

        viewModelScope.launch {

            // Invoking the use case yields a flow of results that is collected for the life of
            // viewModelScope.
            val getCurrentLanguageContextType = _getCurrentLanguageContextUseCase()

            getCurrentLanguageContextType.collectLatest { getCurrentLanguageContextResult ->

                when (getCurrentLanguageContextResult) {
                    is GetCurrentLanguageContextResult.Success -> {

                        _languageContext.value =
                            getCurrentLanguageContextResult.data

                        // Runs on every successful context, re-fetching the organization for the
                        // new language.
                        observeCurrentOrganization()
                    }
                    is GetCurrentLanguageContextResult.Error -> {

                        _loading.value = Loading(
                            isLoading = false
                        )

                        _presentMessage.value = PresentMessage(
                            messageType = MessageType.UNEXPECTED_ERROR
                        )
                    }
                }
            }
        }
    }

    private fun observeCurrentOrganization() {

        // Cancels the previous collection so only one collector writes _organization after a
        // language change.
        _organizationJob?.cancel()
        _organizationJob = viewModelScope.launch {

            val getCurrentOrganizationFlow = _getCurrentOrganizationUseCase()

            getCurrentOrganizationFlow.collectLatest { getCurrentOrganizationResult ->

                when (getCurrentOrganizationResult) {
                    is GetCurrentOrganizationResult.Undefined -> {

                        // An undefined organization is treated the same as an error.
                        _loading.value = Loading(
                            isLoading = false
                        )

                        _presentMessage.value = PresentMessage(
                            messageType = MessageType.UNEXPECTED_ERROR
                        )
                    }
                    is GetCurrentOrganizationResult.Success -> {

                        // Maps the domain model to the UI model. informationDescription becomes
                        // the HTML description that the activity parses.
                        _organization.value = OrganizationInfo(
                            id = getCurrentOrganizationResult.data.id,
                            title = getCurrentOrganizationResult.data.title,
                            description = getCurrentOrganizationResult.data.informationDescription
                        )

                        // Loading clears only after the organization is published, so the content
                        // is set before the loading view hides.
                        _loading.value = Loading(
                            isLoading = false
                        )
                    }
                    is GetCurrentOrganizationResult.Error -> {

                        _loading.value = Loading(
                            isLoading = false
                        )

                        _presentMessage.value = PresentMessage(
                            messageType = MessageType.UNEXPECTED_ERROR
                        )
                    }
                }
            }
        }
    }
}
