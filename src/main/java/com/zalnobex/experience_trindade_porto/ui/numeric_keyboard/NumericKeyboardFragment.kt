/*
 * Hosts a numeric keypad that forwards each chosen number to NumericKeyboardViewModel and turns
 * that view model's flows into UI. onCreate builds the view model from BaseApplication use cases
 * and starts the collectors: the language context is collected from CREATED, while loading,
 * message and action flows are collected only while STARTED. onCreateView inflates the keypad and
 * loading views that those STARTED collectors then drive. Results leave the fragment through
 * OnNumericKeyboardFragmentListener, and the exit fade-out reports onClosed when it ends. Dialog
 * messages are looked up by tag, so an existing dialog is reused rather than a second one being
 * added.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state.MessageType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Numeric keyboard.
 */
class NumericKeyboardFragment : Fragment() {
    /**
     * The dialog tags let showItemNotFoundMessage and showUnexpectedErrorMessage find a dialog
     * already held by childFragmentManager.
     */
    companion object {
        /**
         * Returns a new instance of [NumericKeyboardFragment].
         *
         * @return Instance of [NumericKeyboardFragment].
         */
        @JvmStatic
        fun newInstance() = NumericKeyboardFragment()

        /** Tag of the [InformativeDialog] for item not found message.  */
        private const val ITEM_NOT_FOUND_DIALOG =
            "com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.item_not_fount_dialog"

        /** Tag of the [InformativeDialog] for unexpected error message. */
        private const val UNEXPECTED_ERROR_DIALOG =
            "com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.unexpected_error_dialog"
    }

    /** [NumericKeyboardFragment] listener */
    interface OnNumericKeyboardFragmentListener {
        /**
         * Item selected.
         */
        fun onItemSelected()

        /**
         * Close was requested.
         */
        fun onClosed()

        /**
         * An error occurred.
         */
        fun onErrorOccurred()
    }

    /** [LoadingView]. */
    private lateinit var _loadingView: LoadingView

    /** [NumericKeyboardFragment] listener. */
    private var _onNumericKeyboardFragmentListener: OnNumericKeyboardFragmentListener? = null

    /** [NumericKeyboardViewModel]. */
    private lateinit var _numericKeyboardViewModel: NumericKeyboardViewModel

    /** [NumericKeyboardView]. */
    private lateinit var _numericKeyboardView: NumericKeyboardView

    /** Context for the current language. */
    private lateinit var _languageContext: Context

    /** [Toast]. */
    private var _toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment's ViewModelStore, so later lookups with the same owner return
        // the same view model while that store lives; the factory receives the three use cases
        // from BaseApplication.
        _numericKeyboardViewModel = ViewModelProvider(
            this,
            NumericKeyboardViewModelFactory(
                BaseApplication.getCurrentLanguageContextUseCase,
                BaseApplication.getItemByNumberUseCase,
                BaseApplication.selectItemUseCase
            )
        )[NumericKeyboardViewModel::class.java]

        // Collected from CREATED rather than STARTED so _languageContext is assigned as early as
        // possible; onCreateView reads it and needs it already set.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _numericKeyboardViewModel.languageContext.collectLatest { languageContext ->
                    // Falls back to the fragment context when no language context is available
                    _languageContext = languageContext ?: requireContext()

                    // The view may not have been created yet
                    try {
                        // Pushes a later language change into an existing keypad view; before
                        // onCreateView the lateinit view throws, and onCreateView applies
                        // _languageContext itself.
                        _numericKeyboardView.setLanguageContext(_languageContext)
                    } catch (e: UninitializedPropertyAccessException) {
                    }
                }
            }
        }

        lifecycleScope.launch {
            // _loadingView is only assigned in onCreateView, so these collectors rely on STARTED
            // coming after view creation.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collectLatest does not return
                // while its flow keeps running, so collecting them one after another would leave
                // the later flows unread.
                launch {
                    // A null value hides the loading view without animation; a value shows or
                    // hides it with animation, e.g. Loading() has isLoading true and shows it
                    // animated.
                    _numericKeyboardViewModel.loading.collectLatest { loading ->
                        loading?.let {
                            if (it.isLoading) {
                                _loadingView.show(true)
                            } else {
                                _loadingView.hide(true)
                            }
                        } ?: _loadingView.hide(false)
                    }
                }

                launch {
                    _numericKeyboardViewModel.presentMessage.collectLatest { message ->
                        when (message?.messageType) {
                            // A toast needs no user acceptance, so the message is reported as
                            // displayed right after showing it.
                            MessageType.ITEM_SELECTION_ERROR -> {
                                showItemSelectionErrorMessage()
                                _numericKeyboardViewModel.messageDisplayed()
                            }
                            // The dialogs clear their message when accepted.
                            MessageType.ITEM_NOT_FOUND -> showItemNotFoundMessage()
                            MessageType.UNEXPECTED_ERROR -> showUnexpectedErrorMessage()
                            // Null means no message is pending.
                            null -> {
                            }
                        }
                    }
                }

                launch {
                    // After the listener is notified, actionSent reports the delivery back to the
                    // view model; the null branch returns before that call.
                    _numericKeyboardViewModel.informAction.collectLatest { action ->
                        when (action?.actionType) {
                            // If no listener is set, the action still reaches actionSent below
                            // without being delivered to anyone.
                            ActionType.ITEM_SELECTED ->
                                _onNumericKeyboardFragmentListener?.onItemSelected()
                            ActionType.ERROR_OCCURRED ->
                                _onNumericKeyboardFragmentListener?.onErrorOccurred()
                            // Null means no action is pending.
                            null -> return@collectLatest
                        }
                        _numericKeyboardViewModel.actionSent()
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(
            R.layout.fragment_numeric_keyboard,
            container,
            false
        )

        _numericKeyboardView =
            view.findViewById(R.id.fragment_numeric_keyboard_view)

        _loadingView =
            view.findViewById(R.id.fragment_numeric_keyboard_loading_view)

        // Uses the language context set by the CREATED collector in onCreate.
        _numericKeyboardView.setLanguageContext(_languageContext)

        _numericKeyboardView.setOnNumericKeyboardViewListener(object :
            NumericKeyboardView.OnNumericKeyboardViewListener {
            // Each number the keypad reports is forwarded unchanged; the fragment does no checking
            // of its own.
            override fun onNumberSelected(number: Int) {
                _numericKeyboardViewModel.numberSelected(number)
            }
        })

        // Starts hidden without animation. The loading collector then animates changes once the
        // fragment is started.
        _loadingView.hide(false)

        return view
    }

    /**
     * Calls destroy on the keypad view and drops the listener, so no callback reaches the host
     * after this point.
     */
    override fun onDestroy() {
        _numericKeyboardView.destroy()

        _onNumericKeyboardFragmentListener = null

        super.onDestroy()
    }

    /**
     * nextAnim is ignored: enter always uses the platform fade_in and exit always uses fade_out,
     * so any transition the caller set is replaced.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var animation: Animation

        if (enter) {
            animation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
            // The enter listener does nothing on any event.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        } else {
            animation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out)

            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                // onClosed is sent only when the exit fade finishes, so the host hears of the
                // close after the fragment has faded out.
                override fun onAnimationEnd(animation: Animation) {
                    _onNumericKeyboardFragmentListener?.onClosed()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }

        // Wraps the single fade in an AnimationSet whose children share its interpolator.
        animation = AnimationSet(true).apply {
            addAnimation(animation)
        }

        return animation
    }

    /**
     * Sets the [OnNumericKeyboardFragmentListener].
     *
     * @param onNumericKeyboardFragmentListener [OnNumericKeyboardFragmentListener].
     */
    fun setOnNumericKeyboardFragmentListener(onNumericKeyboardFragmentListener: OnNumericKeyboardFragmentListener) {
        // Kept until onDestroy clears it; every call site uses a safe call, so callbacks made
        // while it is unset are dropped.
        _onNumericKeyboardFragmentListener = onNumericKeyboardFragmentListener
    }

    /**
     * Shows an item selection error message.
     */
    private fun showItemSelectionErrorMessage() {
        // Cancelling the previous toast stops repeated errors from queueing several toasts one
        // after another.
        _toast?.cancel()

        // The toast is built with the fragment context, but its text comes from _languageContext,
        // so the message follows the current language.
        _toast = Toast.makeText(
            requireContext(),
            _languageContext.getString(R.string.numeric_keyboard_fragment_item_selection_error_message),
            Toast.LENGTH_SHORT
        )

        _toast?.show()
    }

    /**
     * Shows an item not found message.
     */
    private fun showItemNotFoundMessage() {
        // A dialog with this tag can still be held by childFragmentManager, for example after the
        // fragment is recreated, and is then reused.
        val fragment = childFragmentManager.findFragmentByTag(ITEM_NOT_FOUND_DIALOG)

        // Built on every call and set on both new and existing dialogs, so accepting reaches this
        // fragment's current view model.
        val onNeutralButtonClickListener = object :
            InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _numericKeyboardViewModel.itemNotFoundMessageAccepted()
            }
        }

        if (fragment == null) {
            val informativeDialog = InformativeDialog.newInstance(
                _languageContext.getString(R.string.numeric_keyboard_fragment_item_not_found_message),
                _languageContext.getString(R.string.neutral_btn)
            ) as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            // Showing under the tag is what lets the lookup at the start of this method find the
            // dialog next time.
            informativeDialog.show(childFragmentManager, ITEM_NOT_FOUND_DIALOG)
        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            // Re-shows the existing dialog; if it has no Dialog object at this moment, nothing is
            // shown.
            informativeDialog.dialog?.show()
        }
    }

    /**
     * Shows an unexpected error message.
     */
    private fun showUnexpectedErrorMessage() {
        // Same find-or-create flow as showItemNotFoundMessage, with its own tag, message text and
        // unexpectedErrorMessageAccepted as the acceptance call.
        val fragment = childFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG)

        val onNeutralButtonClickListener = object :
            InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _numericKeyboardViewModel.unexpectedErrorMessageAccepted()
            }
        }

        if (fragment == null) {
            val informativeDialog = InformativeDialog.newInstance(
                _languageContext.getString(R.string.unexpected_error_message),
                _languageContext.getString(R.string.neutral_btn)
            ) as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            // Registered under its own tag so an unexpected error dialog is never confused with an
            // item not found dialog.
            informativeDialog.show(childFragmentManager, UNEXPECTED_ERROR_DIALOG)
        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            // Re-shows the existing dialog; if it has no Dialog object at this moment, nothing is
            // shown.
            informativeDialog.dialog?.show()
        }
    }

}
