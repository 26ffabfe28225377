/*
 * Holds the tour list screen's state as StateFlows that the UI observes. Loading starts on and the
 * current language context is watched. Each emission of that context fetches the app settings and
 * restarts tour collection for the organization named there. Incoming tours are mapped to TourInfo
 * items and loading is switched off. Messages and actions are one-shot values that the UI clears
 * through messageDisplayed and actionSent, while tourSelected reports its outcome through those
 * same two flows.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_tours_of_an_organization.GetToursOfAnOrganizationResult
import com.zalnobex.domain.use_case.get_tours_of_an_organization.GetToursOfAnOrganizationUseCase
import com.zalnobex.domain.use_case.select_tour.SelectTourResult
import com.zalnobex.domain.use_case.select_tour.SelectTourUseCase
import com.zalnobex.experience_trindade_porto.ui.tour_list.model.TourInfo
import com.zalnobex.experience_trindade_porto.ui.tour_list.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.tour_list.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.tour_list.state.Loading
import com.zalnobex.experience_trindade_porto.ui.tour_list.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.tour_list.state.PresentMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TourListViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getToursUseCase: GetToursOfAnOrganizationUseCase,
    private val _selectTourUseCase: SelectTourUseCase,
    ) : ViewModel() {

    // --- Imported variables ---
    private lateinit var _appSettings: AppSettings

    // --- Own variables ---
    // -- States --
    private val _loading = MutableStateFlow<Loading?>(null)
    /**
     * Null means no loading state has been set, while Loading(false) means loading has ended,
     * either because tours arrived or because an error was reported.
     */
    val loading: StateFlow<Loading?> = _loading.asStateFlow()
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()
    private val _informAction = MutableStateFlow<InformAction?>(null)
    val informAction: StateFlow<InformAction?> = _informAction.asStateFlow()

    // -- Data --
        // Imported
    private val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()
        // Own
    private val _tours = MutableStateFlow<List<TourInfo>?>(null)
    val tours: StateFlow<List<TourInfo>?> = _tours.asStateFlow()
    /**
     * Holds the running tour collection, so that a new language emission can cancel the old
     * collection before it starts a fresh one.
     */
    private var _toursJob: Job? = null

    // --- Init block ---
    init {
        // Loading starts on, so the screen shows it until the first tour list or error arrives.
        _loading.value = Loading(true)
        observeLanguageContext()
    }

    // --- User intentions ---
    fun tourSelected(id: Long, position: Int) {
        viewModelScope.launch {
            // Both a use-case error and a successful result of false lead to the selection error
            // message.
            if (selectTour(id)) {
                _informAction.value = InformAction(ActionType.TOUR_SELECTED)
            }
            else {
                _presentMessage.value = PresentMessage(MessageType.TOUR_SELECTION_ERROR)
            }
        }
    }

    /**
     * After the user accepts an unexpected error, the message is cleared and ERROR_OCCURRED is
     * sent, so the UI can react to the failure as an action.
     */
    fun unexpectedErrorMessageAccepted() {
        _presentMessage.value = null
        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    /**
     * The value is reset to null because StateFlow drops a value equal to its current one, and
     * this reset lets an identical message show again later.
     */
    fun messageDisplayed() {
        _presentMessage.value = null
    }

    /**
     * The value is reset to null so that an equal InformAction, such as a second TOUR_SELECTED,
     * still reaches collectors.
     */
    fun actionSent() {
        _informAction.value = null
    }

    // --- Data management ---
        // Imported data
    private fun observeLanguageContext() {
        viewModelScope.launch {
            _getCurrentLanguageContextUseCase()
                .collectLatest { result ->
                    when (result) {
                        is GetCurrentLanguageContextResult.Success -> {
                            // The context is published before the settings are fetched, so the UI
                            // gets it even if the settings lookup fails.
                            _languageContext.value = result.data
                            // The settings are fetched again on each language emission, so tours
                            // follow the organization stored at that moment.
                            getAppSettings()?.let {
                                _appSettings = it
                                // observeTours reads the lateinit _appSettings, so it must run
                                // only after the assignment above, or the property access throws.
                                observeTours()
                            } ?: run {
                                _presentMessage.value =
                                    PresentMessage(MessageType.UNEXPECTED_ERROR)
                            }
                        }

                        is GetCurrentLanguageContextResult.Error -> {
                            _loading.value = Loading(false)
                            _presentMessage.value =
                                PresentMessage(MessageType.UNEXPECTED_ERROR)
                        }
                    }

                }
        }
    }

        // Own data
    private fun observeTours() {
        // Cancelling first keeps a single tour collection alive, so results for an old
        // organization cannot overwrite newer ones.
        _toursJob?.cancel()
        _toursJob = viewModelScope.launch {
            _getToursUseCase(_appSettings.currentOrganizationId).collectLatest { result ->
                when (result) {
                    is GetToursOfAnOrganizationResult.Success -> {
                        // The index is the item's place in the received list, and position is kept
                        // from the tour itself. For example, the third tour gets index 2 whatever
                        // its position value.
                        _tours.value = result.data.mapIndexed { index, tour ->
                            TourInfo(
                                tour.id,
                                index,
                                tour.position,
                                tour.image,
                                tour.title
                            )
                        }
                        _loading.value = Loading(false)
                    }
                    is GetToursOfAnOrganizationResult.Error -> {
                        _loading.value = Loading(false)
                        _presentMessage.value =
                            PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Turns the use-case result into a nullable value, with null standing for an error.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _getAppSettingsUseCase()) {
            is GetAppSettingsResult.Success -> {
                result.data
            }

            is GetAppSettingsResult.Error -> {
                null
            }
        }
    }

    /**
     * Turns the selection result into one Boolean, where an error counts the same as false.
     */
    private suspend fun selectTour(tourId: Long): Boolean {
        return when(val result = _selectTourUseCase(tourId)) {
            is SelectTourResult.Success -> {
                result.data
            }

            is SelectTourResult.Error -> {
                false
            }
        }
    }

}
