/*
 * Drives a numeric keyboard screen: a typed number is looked up as an item, that item is selected,
 * and the outcome is published through four nullable state flows that the UI observes.
 * Construction raises the loading flag and starts collecting the language context, and the first
 * result of either kind lowers it. Messages and actions are one-shot values that the UI resets to
 * null through the acknowledgement methods, so the next value always registers as a change.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_item_by_number.GetItemByNumberResult
import com.zalnobex.domain.use_case.get_item_by_number.GetItemByNumberUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemResult
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state.Loading
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state.PresentMessage

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class NumericKeyboardViewModel (
    private val _getCurrentLanguageContextUseCase : GetCurrentLanguageContextUseCase,
    private val _getItemByNumberUseCase : GetItemByNumberUseCase,
    private val _selectItemUseCase : SelectItemUseCase
) : ViewModel() {
    /**
     * Starts as null, but init replaces it with a true flag right away.
     */
    private val _loading = MutableStateFlow<Loading?>(null)
    val loading : StateFlow<Loading?> = _loading.asStateFlow()

    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage : StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    private val _informAction = MutableStateFlow<InformAction?>(null)
    val informAction : StateFlow<InformAction?> = _informAction.asStateFlow()

    private val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext : StateFlow<Context?> = _languageContext.asStateFlow()

    init {
        // Set before collection begins so the screen shows loading until the first language result
        // arrives.
        _loading.value = Loading(true)

        observeLanguageContext()
    }

    fun numberSelected(number : Int) {
        viewModelScope.launch {
            // Each of the three result kinds ends in exactly one of two things: an action for the
            // UI, or a message for it to show.
            when (val result = _getItemByNumberUseCase(number)) {
                is GetItemByNumberResult.Success -> {
                    val itemId = result.data.id

                    // A false here means either the select use case reported false or it failed,
                    // and both cases lead to the same selection error message.
                    val itemSelected = selectItem(itemId)
                    if (itemSelected) {
                        _informAction.value = InformAction(ActionType.ITEM_SELECTED)
                    } else {
                        _presentMessage.value = PresentMessage(MessageType.ITEM_SELECTION_ERROR)
                    }
                }

                is GetItemByNumberResult.ItemDoesNotExist -> {
                    _presentMessage.value = PresentMessage(MessageType.ITEM_NOT_FOUND)
                }

                is GetItemByNumberResult.Error -> {
                    _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                }
            }
        }
    }

    fun itemNotFoundMessageAccepted() {
        _presentMessage.value = null
    }

    /**
     * Besides closing the message, this hands the screen an ERROR_OCCURRED action so it can do
     * more than just dismiss the message.
     */
    fun unexpectedErrorMessageAccepted() {
        _presentMessage.value = null
        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    fun messageDisplayed() {
        _presentMessage.value = null
    }

    fun actionSent() {
        _informAction.value = null
    }

    private fun observeLanguageContext() {
        viewModelScope.launch {
            // With collectLatest, a new emission cancels the handling of the previous one; the
            // handling here never suspends, so each emission still gets applied.
            _getCurrentLanguageContextUseCase().collectLatest { result ->
                when (result) {
                    is GetCurrentLanguageContextResult.Success -> {
                        _languageContext.value = result.data
                        _loading.value = Loading(false)
                    }

                    is GetCurrentLanguageContextResult.Error -> {
                        // On error the previous language context is kept, and loading still ends
                        // so the error message is not hidden behind it.
                        _loading.value = Loading(false)
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Turns the select result into one Boolean: on Success it passes through the use case's own
     * flag, and on Error it gives false.
     */
    private suspend fun selectItem(itemId : Long) : Boolean {
        return when (val result = _selectItemUseCase(itemId)) {
            is SelectItemResult.Success -> {
                result.data
            }

            is SelectItemResult.Error -> {
                false
            }
        }
    }
}
