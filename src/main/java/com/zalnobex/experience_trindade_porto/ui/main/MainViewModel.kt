package com.zalnobex.experience_trindade_porto.ui.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.use_case.deselect_current_tour.DeselectCurrentTourResult
import com.zalnobex.domain.use_case.deselect_current_tour.DeselectCurrentTourUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationResult
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.main.model.OrganizationInfo
import com.zalnobex.experience_trindade_porto.ui.main.state.FragmentType
import com.zalnobex.experience_trindade_porto.ui.main.state.Loading
import com.zalnobex.experience_trindade_porto.ui.main.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.main.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.main.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.main.state.PresentFragment
import com.zalnobex.experience_trindade_porto.ui.main.state.PresentMessage
import com.zalnobex.experience_trindade_porto.ui.main.state.PresentWebPage
import com.zalnobex.experience_trindade_porto.ui.main.state.SideMenu
import com.zalnobex.experience_trindade_porto.ui.main.state.State
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds the main screen's state as nullable StateFlows, where null means nothing is pending. The
 * view consumes each non-null value, then calls the matching *Closed, *Opened or *Completed method
 * to reset it.
 */
class MainViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getCurrentOrganizationUseCase: GetCurrentOrganizationUseCase,
    private val _deselectCurrentTourUseCase: DeselectCurrentTourUseCase
) : ViewModel() {
    // state
    private val _loading = MutableStateFlow<Loading?>(null)
    /**
     * Set to true in init before any observation starts. Every outcome of the language and
     * organization chains sets it back to false.
     */
    val loading: StateFlow<Loading?> = _loading.asStateFlow()
    private val _presentTourListFragment = MutableStateFlow<PresentFragment?>(null)
    val presentTourListFragment: StateFlow<PresentFragment?> = _presentTourListFragment.asStateFlow()
    private val _presentTourDetailsFragment = MutableStateFlow<PresentFragment?>(null)
    val presentTourDetailsFragment: StateFlow<PresentFragment?> = _presentTourDetailsFragment.asStateFlow()
    private val _presentItemSearchFragment = MutableStateFlow<PresentFragment?>(null)
    val presentItemSearchFragment: StateFlow<PresentFragment?> = _presentItemSearchFragment.asStateFlow()
    private val _presentWebPage = MutableStateFlow<PresentWebPage?>(null)
    val presentWebPage: StateFlow<PresentWebPage?> = _presentWebPage.asStateFlow()
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()
    private val _navigate = MutableStateFlow<Navigate?>(null)
    val navigate: StateFlow<Navigate?> = _navigate.asStateFlow()
    private val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()
    private val _sideMenu = MutableStateFlow<SideMenu?>(null)
    val sideMenu: StateFlow<SideMenu?> = _sideMenu.asStateFlow()
    private val _organization = MutableStateFlow<OrganizationInfo?>(null)
    val organization: StateFlow<OrganizationInfo?> = _organization.asStateFlow()

    // implement
    fun optionsItemSelected(itemId: Int): Boolean {
        // android.R.id.home is the toolbar's home button. Returning true consumes the event, and
        // any other id falls through to the caller.
        if (itemId == android.R.id.home) {
            openMenu()
            return true
        }
        return false
    }

    fun sideMenuItemSelected(itemId: Int) {
        // The menu is closed before the item is handled, so every selection closes it, including
        // ids not matched below.
        _sideMenu.value = SideMenu(State.CLOSE)
        if (itemId == R.id.view_main_menu_tours_btn) {
            this.viewModelScope.launch {
                // The tour list is only re-shown when deselection returns true. Both a false
                // Success and an Error take the error-message branch.
                val deselected = deselectCurrentTour()
                if (deselected) {
                    // show the current language context tour list
                    _presentTourListFragment.value = PresentFragment(
                        fragmentType = FragmentType.TOUR_LIST
                    )
                    // hides the item search fragment, if present
                    _presentItemSearchFragment.value = null
                }
                else {
                    // show message and break flow
                    _presentMessage.value = PresentMessage(MessageType.CURRENT_TOUR_DESELECTION_ERROR)
                }
            }
        }
        else if (itemId == R.id.view_main_menu_who_are_we_btn) {
            _navigate.value = Navigate(NavigateTo.WHO_ARE_WE_ACTIVITY)
        }
        else if (itemId == R.id.view_main_menu_favorites_btn) {
            _navigate.value = Navigate(NavigateTo.FAVORITES_ACTIVITY)
        }
        else if (itemId == R.id.view_main_menu_information_btn) {
            _navigate.value = Navigate(NavigateTo.INFORMATION_ACTIVITY)
        }
        else if (itemId == R.id.view_main_menu_settings_btn) {
            _navigate.value = Navigate(NavigateTo.SETTINGS_ACTIVITY)
        }
        else if (itemId == R.id.view_main_menu_credits_btn) {
            _navigate.value = Navigate(NavigateTo.CREDITS_ACTIVITY)
        }
        else if (itemId == R.id.view_main_menu_facebook_btn) {
            // Before any organization is loaded the URL is the empty string, and it is passed on
            // as is.
            _presentWebPage.value = PresentWebPage(_organization.value?.facebookUrl ?: "")
        }
        else if (itemId == R.id.view_main_menu_website_btn) {
            _presentWebPage.value = PresentWebPage(_organization.value?.websiteUrl ?: "")
        }
        else if (itemId == R.id.view_main_menu_in_store_app_rating_btn) {
            _presentWebPage.value = PresentWebPage("https://play.google.com/store/apps/details?id=com.zalnobex.experience_trindade_porto")
        }
    }

    fun tourSelected() {
        // present the details of the selected tour
        _presentTourDetailsFragment.value = PresentFragment(
            fragmentType = FragmentType.TOUR_DETAILS
        )
    }

    /**
     * The tour details fragment is left as it is; only the list is replaced by the item search.
     */
    fun startSelectedTour() {
        // hides the presented tour list, if present
        _presentTourListFragment.value = null
        // show the item search
        _presentItemSearchFragment.value = PresentFragment(
            fragmentType = FragmentType.ITEM_SEARCH
        )
    }

    fun itemSelected() {
        // Open the audio description activity
        _navigate.value = Navigate(NavigateTo.AUDIO_DESCRIPTION_ACTIVITY)
    }

    fun openMenu() {
        // open the menu
        _sideMenu.value = SideMenu(State.OPEN)
    }

    fun menuOpenedByDragging() {
        // only updates the state, no other actions are needed
        _sideMenu.value = SideMenu(State.OPEN)
    }

    fun closeMenu() {
        // close the menu
        _sideMenu.value = SideMenu(State.CLOSE)
    }

    fun menuClosedByDragging() {
        // only updates the state, no other actions are needed
        _sideMenu.value = SideMenu(State.CLOSE)
    }

    fun tourListFragmentError() {
        // closes the app
        _navigate.value = Navigate(NavigateTo.CLOSE_APPLICATION)
    }

    /**
     * Clearing only the tour list keeps an item search started from it on screen.
     */
    fun tourListFragmentClosed() {
        // state is clean after the present value has been consumed.
        _presentTourListFragment.value = null
        // do not close the item search fragment
    }

    fun tourDetailsFragmentClosed() {
        // state is clean after the present value has been consumed.
        _presentTourDetailsFragment.value = null
    }

    fun itemSearchFragmentError() {
        // closes the app
        _navigate.value = Navigate(NavigateTo.CLOSE_APPLICATION)
    }

    fun itemSearchFragmentClosed() {
        // state is clean after the present value has been consumed.
        _presentItemSearchFragment.value = null
    }

    fun showLeaveApplicationMessage() {
        // presents the message to the user
        _presentMessage.value = PresentMessage(MessageType.LEAVE_APPLICATION)
    }

    /**
     * The message is cleared before navigating, so it is not shown again if the screen is
     * recreated before closing.
     */
    fun leaveApplicationMessageAccepted() {
        // state is clean after the present value has been consumed.
        _presentMessage.value = null
        // closes the app
        _navigate.value = Navigate(NavigateTo.CLOSE_APPLICATION)
    }

    fun leaveApplicationMessageDenied() {
        // state is clean after the present value has been consumed.
        _presentMessage.value = null
    }

    fun unexpectedErrorMessageAccepted() {
        // state is clean after the present value has been consumed.
        _presentMessage.value = null
        // closes the app
        _navigate.value = Navigate(NavigateTo.CLOSE_APPLICATION)
    }

    fun webPageOpened() {
        // state is clean after the present value has been consumed.
        _presentWebPage.value = null
    }

    /**
     * Resetting to null lets a later Navigate reach collectors, because a StateFlow only emits
     * when the value changes.
     */
    fun navigationCompleted() {
        // state is clean after the present value has been consumed.
        _navigate.value = null
    }

    // constructor
    init {
        // The loading indicator is raised before the observation chain, so the view shows it until
        // the first organization or error result arrives.
        _loading.value = Loading(true)
        // observe the current language context,
        // which will begin the main screen business operations
        observeLanguageContext()
    }

    // private interface
    private fun observeLanguageContext() {
        this.viewModelScope.launch {
            // collectLatest cancels the block still running for the previous context when a new
            // one arrives.
            _getCurrentLanguageContextUseCase.invoke().collectLatest { result ->
                if (result is GetCurrentLanguageContextResult.Success) {
                    // configure the language context
                    // and use it for starting the observation
                    // of the current organization
                    _languageContext.value = result.data
                    // start input chain of events
                    observeCurrentOrganization()
                }
                else if (result is GetCurrentLanguageContextResult.Error) {
                    // hides the loading indicator
                    _loading.value = Loading(false)
                    // show unexpected error message
                    _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                }
            }
        }
    }

    private var _organizationJob: Job? = null

    private fun observeCurrentOrganization() {
        _organizationJob?.cancel()
        _organizationJob = this.viewModelScope.launch {
            // Each organization emission re-reads the app settings. A newer emission cancels a
            // block still suspended in getAppSettings.
            _getCurrentOrganizationUseCase.invoke().collectLatest { result ->
                if (result is GetCurrentOrganizationResult.Success) {
                    // get the installedFromPlayStore state of the application
                    val appSettings = getAppSettings()
                    // If settings cannot be read, the organization is not published, so the menu
                    // web links keep their previous or empty values.
                    if (appSettings != null) {
                        // configure the organization
                        _organization.value = OrganizationInfo (
                            id = result.data.id,
                            title = result.data.title,
                            facebookUrl = result.data.facebookUrl,
                            websiteUrl = result.data.websiteUrl,
                            showSocialMediaIcons = appSettings.installedFromPlayStore
                        )
                        // show the tour list if no other page is present
                        if (_presentTourListFragment.value == null && _presentItemSearchFragment.value == null) {
                            _presentTourListFragment.value = PresentFragment(
                                fragmentType = FragmentType.TOUR_LIST
                            )
                        }
                        // hides the loading indicator
                        _loading.value = Loading(false)
                    }
                    else {
                        // hides the loading indicator
                        _loading.value = Loading(false)
                        // show unexpected error message
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
                else if (result is GetCurrentOrganizationResult.Undefined) {
                    // hides the loading indicator
                    _loading.value = Loading(false)
                    // show unexpected error message
                    _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                }
                else if (result is GetCurrentOrganizationResult.Error) {
                    // hides the loading indicator
                    _loading.value = Loading(false)
                    // show unexpected error message
                    _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                }
            }
        }
    }

    /**
     * An Error is reduced to null. The caller treats null the same as an unknown organization and
     * shows the unexpected error message.
     */
    private suspend fun getAppSettings(): AppSettings? {
        val result = _getAppSettingsUseCase.invoke()
        return when (result) {
            is GetAppSettingsResult.Success -> result.data
            is GetAppSettingsResult.Error -> null
        }
    }

    /**
     * This folds Success(false) and Error into the same false result, so the caller cannot tell
     * them apart.
     */
    private suspend fun deselectCurrentTour(): Boolean {
        val result = _deselectCurrentTourUseCase.invoke()
        return when (result) {
            is DeselectCurrentTourResult.Success -> result.data
            is DeselectCurrentTourResult.Error -> false
        }
    }
}
