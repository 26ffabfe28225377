/*
 * Shows a non-cancellable dialog where the user enters a code to delete the application content,
 * and reports the outcome to a host listener. Input from DeleteApplicationContentView goes to the
 * view model, whose three state flows (loading, message, action) are collected here while the
 * fragment is started. Messages appear as toasts or as an error dialog, and each action is passed
 * to the listener and then ends the dialog. Shown toast messages and sent actions are cleared in
 * the view model, so a restarted collection does not replay them.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Tags:
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.delete_application_content.unexpected_error_dialog"

class DeleteApplicationContentFragment : DialogFragment() {
    /**
     * Set in onCreateView; the collectors below only touch it once the fragment is started, which
     * is after the view exists.
     */
    private lateinit var _loadingView: LoadingView
    private lateinit var _deleteApplicationContentView: DeleteApplicationContentView
    private lateinit var _deleteApplicationContentViewModel: DeleteApplicationContentViewModel
    /**
     * Not saved with the fragment state, so a recreated fragment reports nothing until the host
     * sets it again; calls through it are skipped while it is null.
     */
    private var _onDeleteApplicationContentFragmentListener: OnDeleteApplicationContentFragmentListener? = null
    /**
     * Last toast shown, kept so the next message can cancel it instead of queueing behind it.
     */
    private var _toast: Toast? = null

    /**
     * Callbacks to the host: onClosed when the fragment is destroyed, and one of the other three
     * for each action received, right before the dialog is dismissed.
     */
    interface OnDeleteApplicationContentFragmentListener {
        fun onClosed()
        fun onApplicationContentDeleted()
        fun onApplicationContentWasNotDeleted()
        fun onErrorOccurred()
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeleteApplicationContentFragment {
            return DeleteApplicationContentFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory hands the shared use case from BaseApplication to the view model;
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        val factory = DeleteApplicationContentViewModelFactory(
            BaseApplication.deleteApplicationContentUseCase)
        _deleteApplicationContentViewModel = ViewModelProvider(this, factory).get(DeleteApplicationContentViewModel::class.java)

        // Each collector runs only while the fragment is at least STARTED and restarts on the next
        // start; a StateFlow then re-delivers its current value, which is why handled values are
        // reset to null in the view model.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _deleteApplicationContentViewModel.getLoading().collectLatest {
                    // Null, the initial state, hides the loader with false, as onCreateView does;
                    // a Loading value shows or hides it with true.
                    it?.apply {
                        if (it.isLoading) {
                            _loadingView.show(true)
                        } else {
                            _loadingView.hide(true)
                        }
                    } ?: _loadingView.hide(false)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _deleteApplicationContentViewModel.getPresentMessage().collectLatest {
                    it?.apply {
                        // Toast messages are cleared right away; UNEXPECTED_ERROR stays set until
                        // the user accepts the dialog, so it is delivered again after every
                        // restart of this collector.
                        when (it.messageType) {
                            MessageType.APPLICATION_DATA_DELETED -> {
                                showApplicationDeletedMessage()
                                _deleteApplicationContentViewModel.messageDisplayed()
                            }
                            MessageType.INVALID_CODE -> {
                                showInvalidCodeMessage()
                                _deleteApplicationContentViewModel.messageDisplayed()
                            }
                            MessageType.UNEXPECTED_ERROR -> {
                                showUnexpectedErrorMessage()
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _deleteApplicationContentViewModel.getInformAction().collectLatest {
                    it?.apply {
                        // Every action reaches the listener, if one is set, and then ends the
                        // dialog; for example a Success result in the view model arrives here as
                        // APPLICATION_CONTENT_DELETED.
                        when (it.actionType) {
                            ActionType.APPLICATION_CONTENT_DELETED -> {
                                _onDeleteApplicationContentFragmentListener?.onApplicationContentDeleted()
                            }
                            ActionType.APPLICATION_CONTENT_WAS_NOT_DELETED -> {
                                _onDeleteApplicationContentFragmentListener?.onApplicationContentWasNotDeleted()
                            }
                            ActionType.ERROR_OCCURRED -> {
                                _onDeleteApplicationContentFragmentListener?.onErrorOccurred()
                            }
                        }
                        // Clearing before dismissing means a later restart of this collector does
                        // not repeat the callback; dismiss removes the dialog, which leads to
                        // onDestroy and onClosed.
                        _deleteApplicationContentViewModel.actionSent()
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_delete_application_content, container, false)

        _deleteApplicationContentView = view.findViewById(R.id.fragment_delete_application_content_view)
        _loadingView = view.findViewById(R.id.fragment_delete_application_content_loading_view)

        // The view only reports clicks; the code string, which may be empty, goes straight to the
        // view model, whose use case decides whether it is valid.
        _deleteApplicationContentView.setOnDeleteApplicationContentViewListener(object : DeleteApplicationContentView.OnDeleteApplicationContentViewListener {
            override fun onConfirmBtnClicked(view: View, codeToDeleteData: String) {
                _deleteApplicationContentViewModel.codeInserted(codeToDeleteData)
            }

            override fun onCancelBtnClicked(view: View) {
                _deleteApplicationContentViewModel.cancel()
            }
        })

        // Starts hidden, so nothing shows before the first loading state arrives.
        _loadingView.hide(false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is not shown as a dialog, and these settings are then
        // skipped; otherwise neither a touch outside nor normal cancelling closes it, and only
        // view model actions end it.
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Releasing the back key cancels through the view model instead of closing the dialog
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Cancel posts APPLICATION_CONTENT_WAS_NOT_DELETED, which the action collector
                    // turns into a listener call and a dismiss.
                    _deleteApplicationContentViewModel.cancel()
                    return@setOnKeyListener true
                }
                false
            }
        }
    }

    /**
     * Also runs when the fragment is recreated after a configuration change, so onClosed can fire
     * then too; the reference is dropped so this instance no longer holds the host.
     */
    override fun onDestroy() {
        _deleteApplicationContentView.destroy()
        _onDeleteApplicationContentFragmentListener?.onClosed()
        _onDeleteApplicationContentFragmentListener = null
        super.onDestroy()
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnDeleteApplicationContentFragmentListener(listener: OnDeleteApplicationContentFragmentListener) {
        this._onDeleteApplicationContentFragmentListener = listener
    }

    /**
     * Cancelling the previous toast keeps rapid messages from stacking up one after another.
     */
    private fun showApplicationDeletedMessage() {
        _toast?.cancel()
        _toast = Toast.makeText(requireContext(), getString(R.string.delete_application_content_deleted_message), Toast.LENGTH_SHORT)
        _toast?.show()
    }

    private fun showInvalidCodeMessage() {
        _toast?.cancel()
        _toast = Toast.makeText(requireContext(), getString(R.string.delete_application_content_invalid_code_message), Toast.LENGTH_SHORT)
        _toast?.show()
    }

    /**
     * Looks the dialog up by tag, so repeated error deliveries reuse one dialog instead of adding
     * another each time.
     */
    private fun showUnexpectedErrorMessage() {
        val unexpectedErrorDialog = childFragmentManager.findFragmentByTag(
            UNEXPECTED_ERROR_DIALOG
        )
        val onNeutralButtonClickedListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _deleteApplicationContentViewModel.unexpectedErrorMessageAccepted()
            }
        }
        // The neutral button calls unexpectedErrorMessageAccepted, which posts ERROR_OCCURRED and
        // so ends this fragment through the action collector.
        if (unexpectedErrorDialog == null) {
            val dialog = InformativeDialog.newInstance(
                    getString(R.string.unexpected_error_message),
                    getString(R.string.neutral_btn))
            dialog.setOnNeutralButtonClickListener(onNeutralButtonClickedListener)
            dialog.show(childFragmentManager, UNEXPECTED_ERROR_DIALOG)
        } else {
            // Setting the listener again ties the found dialog to this fragment instance before it
            // is shown again.
            val dialog = unexpectedErrorDialog as InformativeDialog
            dialog.setOnNeutralButtonClickListener(onNeutralButtonClickedListener)
            dialog.getDialog()?.show()
        }
    }
}
