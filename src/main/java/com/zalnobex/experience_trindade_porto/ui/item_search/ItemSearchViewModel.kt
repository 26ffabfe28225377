/*
 * Holds the item search screen's state as nullable StateFlows, where null means nothing to show or
 * do. Bottom bar taps request one child panel and clear the other, while child callbacks post
 * single InformAction values that the fragment clears with actionSent after forwarding them. The
 * language context comes from a use case flow that starts when the view model is built: each
 * success stores the context and requests the section list, and an error requests the
 * unexpected-error message.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.item_search.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.item_search.state.FragmentType
import com.zalnobex.experience_trindade_porto.ui.item_search.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.item_search.state.Loading
import com.zalnobex.experience_trindade_porto.ui.item_search.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.item_search.state.PresentFragment
import com.zalnobex.experience_trindade_porto.ui.item_search.state.PresentMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ItemSearchViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase
): ViewModel() {

    private var _loading = MutableStateFlow<Loading?>(null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    internal var _presentSectionListFragment: MutableStateFlow<PresentFragment?> = MutableStateFlow(null)
    val presentSectionListFragment: StateFlow<PresentFragment?> = _presentSectionListFragment.asStateFlow()

    private var _presentNumericKeyboardFragment = MutableStateFlow<PresentFragment?>(null)
    val presentNumericKeyboardFragment: StateFlow<PresentFragment?> = _presentNumericKeyboardFragment.asStateFlow()

    internal var _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    private var _informAction = MutableStateFlow<InformAction?>(null)
    val informAction: StateFlow<InformAction?> = _informAction.asStateFlow()

    internal var _languageContext = MutableStateFlow<Context?>(null)
    val languageContext = _languageContext.asStateFlow()


    init {
        observeLanguageContext()
    }

    fun bottomMenuItemSelected(
        itemId: Int
    ): Boolean {
        // Selecting one tab clears the other tab's state, so at most one panel is requested by the
        // bar; for example, tapping the list button sets SECTION_LIST and sets the keyboard state
        // to null.
        return when (itemId) {
            R.id.bottom_navigation_view_list_btn -> {
                _presentSectionListFragment.value = PresentFragment(
                    fragmentType = FragmentType.SECTION_LIST
                )
                _presentNumericKeyboardFragment.value = null

                true}
            R.id.bottom_navigation_view_numeric_keyboard_btn -> {
                _presentSectionListFragment.value = null
                _presentNumericKeyboardFragment.value = PresentFragment(
                    fragmentType = FragmentType.NUMERIC_KEYBOARD
                )
                true
            }
            else -> false
        }
    }

    /**
     * Called when the child reports that it has closed, so the state no longer asks for it to be
     * shown.
     */
    fun sectionListFragmentClosed() {
        _presentSectionListFragment.value = null
    }

    fun numericKeyboardFragmentClosed() {
        _presentNumericKeyboardFragment.value = null
    }

    fun itemSelectedFromList() {
        _informAction.value = InformAction(ActionType.ITEM_SELECTED_FROM_LIST)
    }


    fun itemSelectedFromNumericKeyboard() {
        _informAction.value = InformAction(ActionType.ITEM_SELECTED_FROM_NUMERIC_KEYBOARD)
    }

    /**
     * The message is cleared first so that the dialog request is not replayed; the error is then
     * passed to the host as an action.
     */
    fun unexpectedErrorMessageAccepted() {
        _presentMessage.value = null
        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    /**
     * Consumes the pending action; without this, the StateFlow would keep it and a collector that
     * starts again would dispatch it a second time.
     */
    fun actionSent() {
        _informAction.value = null
    }


    private fun observeLanguageContext() {
        viewModelScope.launch {
            // collectLatest cancels the handling of a previous result when a new one arrives; each
            // success also sets the section list request, whatever tab is currently chosen.
            _getCurrentLanguageContextUseCase.invoke().collectLatest { result ->
                when (result) {
                    is GetCurrentLanguageContextResult.Success -> {
                        _languageContext.value = result.data
                        _presentSectionListFragment.value = PresentFragment(
                            fragmentType = FragmentType.SECTION_LIST
                        )
                    }
                    is GetCurrentLanguageContextResult.Error -> {

                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }

                }
            }
        }
    }
}
