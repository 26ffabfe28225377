/*
 * Turns a deletion code into UI state by running the delete use case and mapping its results onto
 * three StateFlows for loading, message and action. Each flow starts at null and goes back to null
 * through messageDisplayed and actionSent once the fragment has handled it. User choices outside
 * the use case, cancelling and accepting an error, post actions directly. Work runs in
 * viewModelScope, so it stops when the view model is cleared.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalnobex.domain.use_case.delete_application_content.DeleteApplicationContentResult
import com.zalnobex.domain.use_case.delete_application_content.DeleteApplicationContentUseCase
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.state.Loading
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.state.PresentMessage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 *
 * The ViewModel used to connect the UI with the domain layer of the module.
 */
class DeleteApplicationContentViewModel(
    private val _deleteApplicationContentUseCase: DeleteApplicationContentUseCase
): ViewModel() {

    // View state:
    internal var _loading = MutableStateFlow<Loading?>(null)
    /**
     * The mutable flows are internal and writable inside the module; the fragment only gets these
     * read-only views through the getters.
     */
    private val loading = _loading.asStateFlow()

    internal var _presentMessage = MutableStateFlow<PresentMessage?>(null)
    private val presentMessage = _presentMessage.asStateFlow()

    internal var _informAction = MutableStateFlow<InformAction?>(null)
    private val informAction = _informAction.asStateFlow()

    //
    // View state - getters:
    //

    fun getLoading(): StateFlow<Loading?> {
        return this.loading
    }

    fun getPresentMessage(): StateFlow<PresentMessage?> {
        return this.presentMessage
    }

    fun getInformAction(): StateFlow<InformAction?> {
        return this.informAction
    }

    // Runs the deletion with the given code and maps each result to the view state.
    fun codeInserted(
        code: String
    ) {
        viewModelScope.launch {

            _deleteApplicationContentUseCase.invoke(code).collectLatest { result ->
                when (result) {
                    is DeleteApplicationContentResult.InvalidCode -> {
                        // InvalidCode sets no action, so the dialog stays open and the user can
                        // type another code.
                        _loading.value = Loading(false)
                        _presentMessage.value = PresentMessage(MessageType.INVALID_CODE)
                    }

                    is DeleteApplicationContentResult.Loading -> {
                        _loading.value = Loading(true)

                        // Loading only drives the spinner; its progress numbers are just logged.
                        if (result.indeterminate) {
                            Log.i(
                                "DebugData",
                                "deleteApplicationContent() -- load application data..."
                            )
                        }
                        else {
                            Log.i(
                                "DebugData",
                                "deleteApplicationContent() -- filesRemoved: ${result.progress} | filesToRemove: ${result.maxProgress}"
                            )
                            Log.i(
                                "DebugData",
                                "deleteApplicationContent() -- progress: ${(result.progress / result.maxProgress.toDouble() * 100).toInt()}"
                            )
                        }
                    }

                    is DeleteApplicationContentResult.Success -> {
                        // Success sets the toast message and the action together; the fragment
                        // handles them in separate collectors.
                        _loading.value = Loading(false)
                        _presentMessage.value = PresentMessage(MessageType.APPLICATION_DATA_DELETED)
                        _informAction.value = InformAction(ActionType.APPLICATION_CONTENT_DELETED)
                    }

                    is DeleteApplicationContentResult.Error -> {
                        // Error sets no action; the dialog stays open behind the error dialog
                        // until unexpectedErrorMessageAccepted posts ERROR_OCCURRED.
                        _loading.value = Loading(false)
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    fun cancel() {

        // Posts only the action; the fragment reports it to its listener and dismisses itself.
        _informAction.value = InformAction(ActionType.APPLICATION_CONTENT_WAS_NOT_DELETED)
    }

    fun unexpectedErrorMessageAccepted() {

        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    // Clears the current message once it has been shown.
    fun messageDisplayed() {
        // Resetting to null also lets the same message show again later, since a StateFlow skips a
        // value equal to its current one, such as two INVALID_CODE results in a row.
        _presentMessage.value = null
    }

    fun actionSent() {
        // Cleared after the fragment has called its listener, so a restarted collector does not
        // send the action twice.
        _informAction.value = null
    }
}
