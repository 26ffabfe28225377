/*
 * Shows one tour's details as a non-cancelable dialog and turns the view model's state into screen
 * updates and host callbacks. onCreate builds TourDetailsViewModel from BaseApplication use cases
 * and starts one collector per flow: the language context from CREATED, and the loading, message,
 * action and tour flows from STARTED. onCreateView connects the TourDetailsView buttons to the
 * view model or to dismiss, and onViewCreated configures the dialog and its window. Any non-null
 * action ends in dismiss, and onDestroy then reports onClosed to the host.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.tour_details.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.tour_details.state.MessageType

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Tag under which the error dialog is added to the child fragment manager, so a dialog already
 * present can be found and reused.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.tour_details.unexpected_error_dialog"

class TourDetailsFragment: DialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): TourDetailsFragment {
            return TourDetailsFragment()
        }

    }

    /**
     * onStartTour and onErrorOccurred follow the matching action type, while onClosed follows
     * every destruction of the fragment.
     */
    interface OnTourDetailsFragmentListener {
        fun onStartTour()
        fun onClosed()
        fun onErrorOccurred()
    }

    private var _toast: Toast? = null

    private lateinit var _tourDetailsView: TourDetailsView
    private lateinit var _loadingView: LoadingView
    private lateinit var _languageContext: Context

    private lateinit var _tourDetailsViewModel: TourDetailsViewModel

    /**
     * Held only until onDestroy, which clears it so the host gets no further callbacks.
     */
    private var _onTourDetailsFragmentListener: OnTourDetailsFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _tourDetailsViewModel = ViewModelProvider(
            this,
            TourDetailsViewModelFactory(
                BaseApplication.getCurrentLanguageContextUseCase,
                BaseApplication.getAppSettingsUseCase,
                BaseApplication.getTourWithAllInfoUseCase
            )
        )[TourDetailsViewModel::class.java]

        // Collected from CREATED rather than STARTED, so language updates keep arriving while the
        // fragment is created but not started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _tourDetailsViewModel.languageContext.collectLatest {
                    // A null context falls back to the fragment's own context, so the lateinit is
                    // assigned on either branch.
                    it?.let {
                        _languageContext = it
                    } ?: run {
                        _languageContext = requireContext()
                    }

                    // The collector can run before onCreateView has assigned _tourDetailsView; the
                    // catch skips that case, and onCreateView applies the stored context once the
                    // view exists.
                    try {
                        _tourDetailsView.setLanguageContext(_languageContext)
                    } catch (_: UninitializedPropertyAccessException) {
                        // the view may not be created yet
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null loading state hides the loading view with the false flag, the same call
                // onCreateView makes before any state arrives.
                _tourDetailsViewModel.loading.collectLatest {
                    it?.let {
                        if(it.isLoading) {
                            _loadingView.show(true)
                        } else {
                            _loadingView.hide(true)
                        }
                    } ?: run {
                        _loadingView.hide(false)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _tourDetailsViewModel.presentMessage.collectLatest {
                    // Only UNEXPECTED_ERROR produces a dialog; other message types are ignored
                    // here.
                    it?.let {
                        when(it.messageType) {
                            MessageType.UNEXPECTED_ERROR -> {
                                showUnexpectedErrorMessage()
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _tourDetailsViewModel.informAction.collectLatest {
                    it?.let {
                        when(it.actionType) {
                            ActionType.START_TOUR -> {
                                _onTourDetailsFragmentListener?.onStartTour()
                            }
                            ActionType.ERROR_OCCURRED -> {
                                _onTourDetailsFragmentListener?.onErrorOccurred()
                            }
                            else -> {
                                // do nothing
                            }
                        }
                        // Runs for every non-null action, including types with no listener call.
                        // The view model is told the action was handled, then the dialog closes,
                        // which also leads to onClosed from onDestroy.
                        _tourDetailsViewModel.actionSent()
                        dismiss()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _tourDetailsViewModel.tour.collectLatest {
                    // A null tour leaves the view unchanged; TourDetailsView maps the tour's
                    // fields and sections.
                    it?.let {
                        _tourDetailsView.setTourDetails(it)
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
        val retView = inflater.inflate(R.layout.fragment_tour_details,
            container,
            false
        )

        _tourDetailsView = retView.findViewById(R.id.fragment_tour_details_view)
        _loadingView = retView.findViewById(R.id.fragment_tour_details_loading_view)

        // Reads the lateinit set by the language collector, so a context must have been delivered
        // before the view is created.
        _tourDetailsView.setLanguageContext(_languageContext)

        _tourDetailsView.setOnTourDetailsViewListener(object : TourDetailsView.OnTourDetailsViewListener {
            override fun onBackBtnClicked(view: View) {
                dismiss()
            }

            override fun onStartTourBtnClicked(view: View) {
                _tourDetailsViewModel.startBtnSelected()
            }
        })

        _loadingView.hide(false)

        return retView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touch outside and system cancel cannot close the dialog. The key listener instead routes
        // Back through dismiss, acting on ACTION_UP only so one press dismisses once, and returns
        // true to consume it.
        dialog?.let { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            dialog.setOnKeyListener { dialogInterface, keyCode, event ->
                if(event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    true
                } else false
            }

            // Applies the Dialog_TourDetails window animations, sets a single-space title on both
            // the window and its attributes, and marks the decor view as not important for
            // accessibility.
            dialog.window?.let { window ->
                window.attributes.windowAnimations =
                    R.style.Dialog_TourDetails
                window.setTitle(" ")
                window.attributes.setTitle(" ")
                ViewCompat.setImportantForAccessibility(
                    window.decorView,
                    ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
                )
            }
        }

    }

    /**
     * Releases the view's adapter and listener, then notifies the host and drops its listener.
     * onClosed fires on any destruction, including after START_TOUR or ERROR_OCCURRED has already
     * been reported.
     */
    override fun onDestroy() {
        _tourDetailsView.destroy()
        _onTourDetailsFragmentListener?.onClosed()
        _onTourDetailsFragmentListener = null
        super.onDestroy()
    }

    fun setOnTourDetailsFragmentListener(listener: OnTourDetailsFragmentListener) {
        _onTourDetailsFragmentListener = listener
    }



    /////////////////////////////////////////// Dialogs ///////////////////////////////////////////////////////////
    private fun showUnexpectedErrorMessage() {
        // If a dialog with this tag already exists, it gets the neutral-button listener set again
        // and its Dialog shown again, rather than a second fragment being added under the same
        // tag. The cast assumes this tag only ever holds an InformativeDialog.
        childFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG)?.let {
            val informativeDialog = it as InformativeDialog
            informativeDialog.setOnNeutralButtonClickListener(
                object :
                    InformativeDialog.OnNeutralButtonClickListener {
                    override fun onButtonClicked() {
                        _tourDetailsViewModel.unexpectedErrorMessageAccepted()
                    }
                })
            informativeDialog.dialog?.show()
        } ?: run {
            // Otherwise a new dialog is created. Its texts resolve through the fragment's own
            // resources, not _languageContext, and its neutral button reports back through
            // unexpectedErrorMessageAccepted as in the branch above.
            InformativeDialog.newInstance(
                getString(R.string.unexpected_error_message),
                getString(R.string.neutral_btn)
            ).apply {
                setOnNeutralButtonClickListener(object : InformativeDialog.OnNeutralButtonClickListener {
                    override fun onButtonClicked() {
                        _tourDetailsViewModel.unexpectedErrorMessageAccepted()
                    }
                })
                show(childFragmentManager, UNEXPECTED_ERROR_DIALOG)
            }
        }
    }

}
