/*
 * Drives a list screen of tour sections and their items: it watches the current language context,
 * reads the app settings for that language to get the current tour id, then collects that tour and
 * turns each emission into SectionInfo and ItemInfo lists published on sections. Other screen
 * state goes out through nullable StateFlows, and the acknowledgement methods (messageDisplayed,
 * actionSent, sectionOpened, sectionClosed) reset them to null. Which section is expanded is
 * tracked in _selectedSectionPosition, which section clicks update and each tour emission
 * recomputes, so the chosen section stays open when the tour reloads. Item clicks go through the
 * select-item use case and end in either an inform action or an error message.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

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
import com.zalnobex.domain.use_case.select_item.SelectItemResult
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.section_list.model.ItemInfo
import com.zalnobex.experience_trindade_porto.ui.section_list.model.SectionInfo
import com.zalnobex.experience_trindade_porto.ui.section_list.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.section_list.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.section_list.state.Loading
import com.zalnobex.experience_trindade_porto.ui.section_list.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.section_list.state.PresentMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SectionListViewModel (
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getTourWithSectionsAndItemsUseCase: GetTourWithSectionsAndItemsUseCase,
    private val _selectItemUseCase: SelectItemUseCase
): ViewModel() {

    /**
     * Settings from the most recent successful read in observeLanguageContext.
     */
    private var _appSettings: AppSettings? = null
    private val _loading = MutableStateFlow<Loading?>(null)
    val loading = _loading.asStateFlow()
    /**
     * Null means no pending message; it is cleared by messageDisplayed and
     * unexpectedErrorMessageAccepted.
     */
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage = _presentMessage.asStateFlow()
    /**
     * Null means no pending action; actionSent clears it, so the next action always differs from
     * the current value and is emitted, since StateFlow skips values equal to the current one.
     */
    private val _informAction = MutableStateFlow<InformAction?>(null)
    val informAction = _informAction.asStateFlow()

    // Available data provisions
    private val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext = _languageContext.asStateFlow()
    private val _sections = MutableStateFlow<List<SectionInfo>?>(null)
    val sections = _sections.asStateFlow()

    // Screen elements manipulation
    private val _openSection = MutableStateFlow<Int?>(null)
    var openSection = _openSection.asStateFlow()
    private val _closeSection = MutableStateFlow<Int?>(null)
    var closeSection = _closeSection.asStateFlow()

    /**
     * -1 means no section is selected; otherwise it is compared with list indexes of the sections
     * list.
     */
    private var _selectedSectionPosition = -1
    private var _selectedItemPosition = -1
    /**
     * The running tour collector, kept so observeTour can cancel it before starting another.
     */
    private var _tourJob: Job? = null

    init {
        observeLanguageContext()
    }

    /**
     * Toggles expansion. For example, with section 2 selected, clicking 2 collapses it and resets
     * the selection to -1, while clicking 5 collapses 2, expands 5 and selects 5. From -1,
     * clicking 3 only expands 3.
     */
    fun sectionSelected(id: Long, position: Int) {
        viewModelScope.launch {
            // If section clicked is the selected one
            if (_selectedSectionPosition == position) {
                // The flags are changed on the existing SectionInfo objects, so _sections.value is
                // not reassigned and its StateFlow emits nothing new.
                _sections.value?.get(position)?.expanded = false
                // Position of selected section reset
                _selectedSectionPosition = -1
            } else {
                // If no section was formerly selected
                if (_selectedSectionPosition == -1) {
                    _sections.value?.get(position)?.expanded = true
                } else {
                    // If another section than clicked one was selected close it
                    _sections.value?.get(_selectedSectionPosition)?.expanded = false
                    _sections.value?.get(position)?.expanded = true
                }
                // Save position of new selected section
                _selectedSectionPosition = position
            }
            // Reset item selected position
            _selectedItemPosition = -1
        }
    }

    fun sectionOpened() {
        _openSection.value = null
    }

    fun sectionClosed() {
        _closeSection.value = null
        // After a close, the still-selected section is requested to open again; with section 3
        // selected, openSection becomes 3.
        if (_selectedSectionPosition != -1) _openSection.value = _selectedSectionPosition
    }

    /**
     * A Success result with false data is handled the same way as an Error result: both show the
     * selection error message.
     */
    fun itemSelected(id: Long, position: Int) {
        viewModelScope.launch {
            // Select item
            if(selectItem(id)) {
                // Send inform action
                _informAction.value = InformAction(ActionType.ITEM_SELECTED)
            } else {
                // Present item selection error message
                _presentMessage.value = PresentMessage(MessageType.ITEM_SELECTION_ERROR)
            }
            // The position is recorded after the use case returns, whether or not selection
            // succeeded.
            _selectedItemPosition = position
        }
    }

    /**
     * Clears the message first, then raises ERROR_OCCURRED.
     */
    fun unexpectedErrorMessageAccepted() {
        _presentMessage.value = null
        // Inform that an error occurred
        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    fun messageDisplayed() {
        _presentMessage.value = null
    }

    fun actionSent() {
        _informAction.value = null
    }

    // OBSERVERS

    private fun observeLanguageContext() {
        viewModelScope.launch {
            // collectLatest cancels the handling of the previous language context when a new one
            // arrives. observeTour launches in viewModelScope and cancels the tour collector it
            // started before, so only one tour collector is active.
            _getCurrentLanguageContextUseCase().collectLatest {
                when(it) {
                    is GetCurrentLanguageContextResult.Success -> {
                        // send current language context to view
                        _languageContext.value = it.data
                        // Get current app settings
                        val appSettings = getAppSettings()
                        // If app settings cant be found -> Error
                        if (appSettings  == null) {
                            // Returning here skips observeTour, so a tour collector started
                            // earlier keeps running, because it was launched in viewModelScope and
                            // not inside this block.
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                            return@collectLatest
                        }
                        _appSettings = appSettings
                        // Observe current tour
                        observeTour(appSettings.currentTourId)
                    }
                    is GetCurrentLanguageContextResult.Error -> {
                        // Present unexpected error message
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    private fun observeTour(tourId: Long) {
        // Cancelling first keeps only one tour collector alive across language changes.
        _tourJob?.cancel()
        _tourJob = viewModelScope.launch {
            _getTourWithSectionsAndItemsUseCase(tourId).collectLatest { result ->
                when (result) {
                    is GetTourWithSectionsAndItemsResult.Loading -> {
                        // Present loading operation
                        _loading.value = Loading(result.data)
                    }
                    is GetTourWithSectionsAndItemsResult.Success -> {
                        // Convert tour data in view data
                        val tourWithSectionsAndItems = result.data
                        // Each SectionInfo and ItemInfo gets both its list index and the stored
                        // position, because the two can differ.
                        val sections = tourWithSectionsAndItems.sections.mapIndexed { sectionIndex, section ->
                            val items = section.items.mapIndexed { itemIndex, item ->
                                ItemInfo(
                                    item.id,
                                    itemIndex,
                                    item.position,
                                    item.listImage,
                                    item.title,
                                    item.isConcluded
                                )
                            }
                            // The expanded flag works like this: with no selection, only index 0
                            // is expanded; otherwise only the section whose index equals the
                            // selected position is expanded, so a selection survives a reload.
                            SectionInfo(
                                section.id,
                                sectionIndex,
                                section.position,
                                when(section.position) {
                                // Section positions 1 to 14 each map to a fixed drawable; any
                                // other position gives 0.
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
                                section.title,
                                items,
                                if (_selectedSectionPosition == -1) sectionIndex == 0
                                        else _selectedSectionPosition == sectionIndex
                            )
                        }
                        // Make the first expanded section the selected section
                        _selectedSectionPosition = sections.firstOrNull { it.expanded }?.position ?: -1
                        // A newly built list reference is assigned, so collectors receive it and
                        // any in-place flags from sectionSelected are replaced.
                        _sections.value = sections
                    }
                    is GetTourWithSectionsAndItemsResult.Error -> {
                        // The last published sections list stays in place when the tour fails to
                        // load.
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    // UTILITY FUNCTIONS

    private suspend fun getAppSettings(): AppSettings? {
        // An Error result becomes null, which the caller treats as an unexpected error.
        return when (val result = _getAppSettingsUseCase()) {
            is GetAppSettingsResult.Success -> result.data
            is GetAppSettingsResult.Error -> null
        }
    }

    private suspend fun selectItem(itemId: Long): Boolean {
        // Returns the use case's Boolean on success and false on Error.
        return when(val result = _selectItemUseCase(itemId)) {
            is SelectItemResult.Success -> result.data
            is SelectItemResult.Error -> false
        }
    }
}
