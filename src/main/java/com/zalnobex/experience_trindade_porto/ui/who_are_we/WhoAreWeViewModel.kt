/*
 * Drives the who-are-we screen by feeding read-only StateFlows for loading, messages, navigation,
 * language context and organization from two use cases. Construction turns loading on and starts
 * collecting language contexts. Each successful context is published and then restarts
 * organization collection, so organization data follows the latest context. An organization result
 * ends loading, filling OrganizationInfo on success or raising an unexpected-error message
 * otherwise. The view must call navigationCompleted after acting on a Navigate value.
 */
package com.zalnobex.experience_trindade_porto.ui.who_are_we

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationResult
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase
import com.zalnobex.experience_trindade_porto.ui.who_are_we.model.OrganizationInfo
import com.zalnobex.experience_trindade_porto.ui.who_are_we.state.Loading
import com.zalnobex.experience_trindade_porto.ui.who_are_we.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.who_are_we.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.who_are_we.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.who_are_we.state.PresentMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WhoAreWeViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase,
) : ViewModel() {

    private val mutableLoading = MutableStateFlow<Loading?>(null)
    val loading: StateFlow<Loading?> = mutableLoading.asStateFlow()

    private val mutablePresentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage: StateFlow<PresentMessage?> = mutablePresentMessage.asStateFlow()

    /**
     * Holds a pending navigation request until navigationCompleted clears it, so a collector that
     * subscribes again still receives it because StateFlow replays its current value.
     */
    private val mutableNavigate = MutableStateFlow<Navigate?>(null)
    val navigate: StateFlow<Navigate?> = mutableNavigate.asStateFlow()

    private val mutableLanguageContext = MutableStateFlow<Context?>(null)
    val languageContext: StateFlow<Context?> = mutableLanguageContext.asStateFlow()

    private val mutableOrganization = MutableStateFlow<OrganizationInfo?>(null)
    val organization: StateFlow<OrganizationInfo?> = mutableOrganization.asStateFlow()

    /**
     * Keeps the current organization collection so that a new language context can cancel it
     * instead of stacking collectors.
     */
    private var organizationJob: Job? = null

    init {
        // Set before observation starts, so the screen shows loading until an organization or an
        // error arrives.
        mutableLoading.value = Loading(true)
        observeLanguageContext()
    }

    /****** public ******/

    /**
     * Method used to handle option selected
     * @param itemId option menu item id
     * @return boolean that indicates if click been consumed or not
     */
    fun optionsItemSelected(itemId: Int) =
        when (itemId) {
            // The toolbar home button leads back to the main activity; returning true tells the
            // caller the click was consumed.
            android.R.id.home -> {
                mutableNavigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
                true
            }
            else -> false
        }

    fun unexpectedErrorMessageAccepted() {
        // Clearing the message keeps a view that subscribes again from showing the same error
        // after the user has accepted it.
        mutablePresentMessage.value = null
        mutableNavigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
    }

    /**
     * Method used to acknowledge that the requested navigation has been handled.
     */
    fun navigationCompleted() {
        mutableNavigate.value = null
    }

    /****** private ******/

    private fun observeLanguageContext() {
        viewModelScope.launch {
            // collectLatest cancels the handling of an older result when a newer one arrives; the
            // handler only assigns values and launches a job, so it finishes quickly.
            _getCurrentLanguageContextUseCase().collectLatest { result ->
                when (result) {
                    is GetCurrentLanguageContextResult.Success -> {
                        mutableLanguageContext.value = result.data
                        // The organization is requested only after a language context exists, and
                        // it is requested again for each new context.
                        observeCurrentOrganization()
                    }
                    is GetCurrentLanguageContextResult.Error -> {
                        mutableLoading.value = Loading(false)
                        mutablePresentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    private fun observeCurrentOrganization() {
        // Without this cancel, each language change would add another collector writing to the
        // same flows.
        organizationJob?.cancel()
        organizationJob = viewModelScope.launch {
            _getCurrentOrganizationUseCase().collectLatest { result ->
                when (result) {
                    is GetCurrentOrganizationResult.Success -> {
                        // Maps the domain model to the UI model, with whoAreWeDescription becoming
                        // the description.
                        mutableOrganization.value = OrganizationInfo(
                            id = result.data.id,
                            title = result.data.title,
                            description = result.data.whoAreWeDescription,
                        )
                        mutableLoading.value = Loading(false)
                    }
                    is GetCurrentOrganizationResult.Undefined -> {
                        mutableLoading.value = Loading(false)
                        mutablePresentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                    is GetCurrentOrganizationResult.Error -> {
                        mutableLoading.value = Loading(false)
                        mutablePresentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

}
