/*
 * Drives the tour details screen by exposing its state as read-only StateFlows backed by private
 * mutable ones. On creation it collects the current language context, and each success loads the
 * app settings and then observes the tour whose id is `currentTourId`, turning each result into a
 * `TourInfo` with its `SectionInfo` list. A failure at any of these steps sets `presentMessage` to
 * `UNEXPECTED_ERROR`. `presentMessage` and `informAction` hold one value at a time, and the UI
 * clears them through `messageDisplayed` and `actionSent` once it has handled them.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_tour_with_sections_and_items.GetTourWithSectionsAndItemsResult
import com.zalnobex.domain.use_case.get_tour_with_sections_and_items.GetTourWithSectionsAndItemsUseCase
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.tour_details.model.SectionInfo
import com.zalnobex.experience_trindade_porto.ui.tour_details.model.TourInfo
import com.zalnobex.experience_trindade_porto.ui.tour_details.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.tour_details.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.tour_details.state.Loading
import com.zalnobex.experience_trindade_porto.ui.tour_details.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.tour_details.state.PresentMessage

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TourDetailsViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getTourWithSectionsAndItemsUseCase: GetTourWithSectionsAndItemsUseCase
): ViewModel() {

    /**
     * Null until the tour use case first reports `Loading`, and after that it keeps the last
     * `Loading` value, because nothing here sets it back to null.
     */
    private val _loading: MutableStateFlow<Loading?> = MutableStateFlow(null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    /**
     * Stays set until `messageDisplayed` or `unexpectedErrorMessageAccepted` clears it, so the UI
     * must call one of them after showing the message.
     */
    private val _presentMessage: MutableStateFlow<PresentMessage?> = MutableStateFlow(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    /**
     * Stays set until `actionSent` clears it.
     */
    private val _informAction: MutableStateFlow<InformAction?> = MutableStateFlow(null)
    val informAction: StateFlow<InformAction?> = _informAction.asStateFlow()

    /**
     * Holds the `Context` from the latest successful language context result, and stays null until
     * one arrives.
     */
    private val _languageContext: MutableStateFlow<Context?> = MutableStateFlow(null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    private val _tour: MutableStateFlow<TourInfo?> = MutableStateFlow(null)
    val tour: StateFlow<TourInfo?> = _tour.asStateFlow()

    /**
     * Overwritten with fresh settings each time a language context result succeeds.
     */
    private var _appSettings: AppSettings? = null

    /**
     * Keeps the running tour collection so `observeTour` can cancel it before starting another,
     * which leaves only one tour stream writing to `_tour`.
     */
    private var _tourJob: Job? = null

    /**
     * Observation starts at construction, so no call from the UI is needed before the flows begin
     * to fill.
     */
    init {
        observeLanguageContext()
    }

    fun startBtnSelected(){
        viewModelScope.launch {
           _informAction.value = InformAction(ActionType.START_TOUR)
        }
    }

    /**
     * The message is cleared before the error action is set, so the dialog is dismissed and the UI
     * then handles `ERROR_OCCURRED`.
     */
    fun unexpectedErrorMessageAccepted(){
        _presentMessage.value = null
        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    fun messageDisplayed(){
        _presentMessage.value = null
    }

    fun actionSent(){
        _informAction.value = null
    }

    private fun observeLanguageContext(){
        viewModelScope.launch {
            // With `collectLatest`, a new language context that arrives while `getAppSettings` is
            // suspended cancels this block and starts it again with the new value.
            _getCurrentLanguageContextUseCase().collectLatest {
                when(it) {
                    is GetCurrentLanguageContextResult.Success -> {
                        _languageContext.value = it.data
                        val settings = getAppSettings()
                        if(settings == null)
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        else {
                            _appSettings = settings
                            // Runs again for every new language context, and each run replaces the
                            // earlier tour subscription through `_tourJob`.
                            observeTour(settings.currentTourId)
                        }
                    }
                    is GetCurrentLanguageContextResult.Error -> {
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    private fun observeTour(tourId: Long){
        // Cancelling first keeps an older tour flow from overwriting `_tour` after the new one
        // starts.
        _tourJob?.cancel()
        _tourJob = viewModelScope.launch {
            _getTourWithSectionsAndItemsUseCase(tourId).collectLatest {
                when(it) {
                    is GetTourWithSectionsAndItemsResult.Success -> {
                        // `position` is the section's index in the returned list, and `order` is
                        // the section's own position field. For example, if the first listed
                        // section has position 3, it gets position 0, order 3 and the
                        // `ic_sala_dos_paramentos_36dp` icon.
                        val newTour = TourInfo(
                            id = it.data.id,
                            order = it.data.position,
                            image = it.data.image,
                            title = it.data.title,
                            description = it.data.textualDescription,
                            sections = it.data.sections.mapIndexed{ index, _section ->
                                SectionInfo(
                                    id = _section.id,
                                    position = index,
                                    order = _section.position,
                                    // Icon for the section, chosen by its position
                                    icon = when(_section.position){
                                        // Positions 1 to 14 each get one drawable, and any other
                                        // position gives 0, which is never a valid Android
                                        // resource id.
                                        1 -> R.drawable.ic_cronologia_36dp
                                        2 -> R.drawable.ic_sala_da_custodia_36dp
                                        3 -> R.drawable.ic_sala_dos_paramentos_36dp
                                        4 -> R.drawable.ic_cofre_36dp
                                        5 -> R.drawable.ic_escadaria_dos_benfeitores_36dp
                                        6 -> R.drawable.ic_sala_das_esculturas_36dp
                                        7 -> R.drawable.ic_salao_nobre_36dp
                                        8 -> R.drawable.ic_escadaria_dos_provedores_36dp
                                        9 -> R.drawable.ic_sala_de_pinturas_36dp
                                        10 -> R.drawable.ic_sala_do_palio_36dp
                                        11 -> R.drawable.ic_sala_das_ceramicas_36dp
                                        12 -> R.drawable.ic_orgao_e_galeria_36dp
                                        13 -> R.drawable.ic_torre_sineira_36dp
                                        14 -> R.drawable.ic_igreja_36dp
                                        else -> 0
                                    },
                                    title = _section.title
                                )
                            }
                        )
                        // Each success replaces the whole `TourInfo` instead of merging it with
                        // the previous value.
                        _tour.value = newTour
                    }
                    is GetTourWithSectionsAndItemsResult.Loading -> {
                        // Wraps whatever data the `Loading` result carries, so the UI reads the
                        // loading state from `it.data`.
                        _loading.value = Loading(it.data)
                    }
                    is GetTourWithSectionsAndItemsResult.Error -> {
                        // The tour job keeps collecting after an error, so a later success can
                        // still update `_tour`.
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Turns the use case result into a nullable value. An error becomes null, and the caller takes
     * null to mean it should show the unexpected error message.
     */
    private suspend fun getAppSettings(): AppSettings?{
        return when(val result = _getAppSettingsUseCase()){
            is GetAppSettingsResult.Success -> result.data
            is GetAppSettingsResult.Error -> null
        }
    }
}
