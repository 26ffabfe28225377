/*
 * Hosts the language picker by building LanguageListViewModel from use cases supplied by
 * BaseApplication and collecting four of its flows. The language context, languages, messages and
 * actions go to LanguageListView, to error dialogs or to the host listener. A tap travels from the
 * view's listener into languageSelected, and its result comes back later through informAction.
 * onCreateView reads _languageContext, so it relies on the CREATED collector having stored a value
 * first. Each error dialog reports its acceptance back to the view model, and onDestroy tears down
 * the view before notifying and dropping the host.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.language_list.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.language_list.state.MessageType

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Dialog identifiers.
private const val LANGUAGE_SELECTION_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.language_list.language_selection_error_dialog"
/**
 * Each tag is the key under which childFragmentManager stores its dialog, so the two tags must
 * differ for both dialogs to be found separately.
 */
private const val UNEXPECTED_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.language_list.unexpected_error_dialog"

/**
 * Shows the languages the app offers and relays a tap to [LanguageListViewModel]. The outcome
 * reaches the host only through the listener set with setOnLanguageListFragmentListener.
 */
class LanguageListFragment : Fragment() {

    /**
     * The factory sets no arguments, so everything the fragment shows comes from the view model's
     * flows.
     */
    companion object {
        @JvmStatic
        fun newInstance(): LanguageListFragment = LanguageListFragment()
    }

    /**
     * Callbacks to the host; onClosed fires when the fragment is destroyed.
     */
    interface OnLanguageListFragmentListener {
        /**
         * Called once for each LANGUAGE_SELECTED action collected from the view model.
         */
        fun onLanguageSelected()
        /**
         * Called once for each ERROR_OCCURRED action collected from the view model.
         */
        fun onErrorOccurred()
        /**
         * Invoked before the reference is set to null, so a host registered at that point receives
         * it exactly once.
         */
        fun onClosed()
    }

    /**
     * Assigned in onCreateView; any read before then throws UninitializedPropertyAccessException,
     * which the CREATED collector catches.
     */
    private lateinit var _languageListView: LanguageListView
    /**
     * Set only by the CREATED collector, which uses the fragment's own context when the flow emits
     * null.
     */
    private lateinit var _languageContext: Context
    private lateinit var _languageListViewModel: LanguageListViewModel

    /**
     * Nullable so that events arriving before a host registers, or after onDestroy, are dropped by
     * the safe calls.
     */
    private var _onLanguageListFragmentListener: OnLanguageListFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the instance already stored for this fragment when one exists,
        // so the factory and its use cases are used only the first time.
        _languageListViewModel = ViewModelProvider(
            this,
            LanguageListViewModelFactory(
                BaseApplication.getCurrentLanguageContextUseCase,
                BaseApplication.getGetLanguagesUseCase(),
                BaseApplication.getAppSettingsUseCase,
                BaseApplication.getSelectLanguageUseCase()
            )
        )[LanguageListViewModel::class.java]

        // Collected from CREATED so the language context is set before onCreateView reads it.
        lifecycleScope.launch {
            // Runs from onCreate until destruction; collectLatest cancels the handling of an older
            // context when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _languageListViewModel.languageContext.collectLatest {
                    _languageContext = it ?: requireContext()

                    // The view may not be created yet
                    try {
                        _languageListView.setLanguageContext(_languageContext)
                    } catch (_: UninitializedPropertyAccessException) {
                    }
                }
            }
        }

        lifecycleScope.launch {
            // The three collectors run as parallel child coroutines and are cancelled on stop, so
            // each return to STARTED subscribes again and handles whatever the flows deliver to a
            // new collector.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    _languageListViewModel.languages.collectLatest {
                        // Null emissions are ignored; the list goes to the view, whose adapter
                        // diffs it against the current one.
                        it?.let { languages -> _languageListView.setLanguages(languages) }
                    }
                }

                launch {
                    // A non-null message is handled on every collection, and the tag lookup in the
                    // show methods keeps repeats from stacking dialogs.
                    _languageListViewModel.presentMessage.collectLatest {
                        it?.let { message ->
                            // Both messages stay pending until their dialog is accepted.
                            when (message.messageType) {
                                MessageType.UNEXPECTED_ERROR -> showUnexpectedErrorMessage()
                                MessageType.LANGUAGE_SELECTION_ERROR ->
                                    showLanguageSelectionErrorMessage()
                            }
                        }
                    }
                }

                launch {
                    _languageListViewModel.informAction.collectLatest {
                        it?.let { action ->
                            when (action.actionType) {
                                ActionType.LANGUAGE_SELECTED ->
                                    _onLanguageListFragmentListener?.onLanguageSelected()
                                ActionType.ERROR_OCCURRED ->
                                    _onLanguageListFragmentListener?.onErrorOccurred()
                            }
                            // Runs after every forwarded action, even when no listener is set, so
                            // the view model is always told the action was consumed.
                            _languageListViewModel.actionSent()
                        }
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
        val view = inflater.inflate(R.layout.fragment_language_list, container, false)

        _languageListView = view.findViewById(R.id.fragment_language_list_view)

        // Needed because the collector may have stored the context while the view did not exist
        // yet, when its call was caught and skipped.
        _languageListView.setLanguageContext(_languageContext)
        _languageListView.setOnLanguageListViewListener(
            object : LanguageListView.OnLanguageListViewListener {
                override fun onLanguageClicked(view: View, id: Long, position: Int) {
                    // The id and position are passed through unchanged; the outcome returns
                    // through informAction, not through this call.
                    _languageListViewModel.languageSelected(id, position)
                }
            })

        return view
    }

    override fun onDestroy() {
        // Clears the adapter and the view's listener so that no more taps reach the view model.
        _languageListView.destroy()
        _onLanguageListFragmentListener?.onClosed()
        _onLanguageListFragmentListener = null

        super.onDestroy()
    }

    /**
     * A later call replaces the earlier listener; only events that arrive after assignment reach
     * it.
     */
    fun setOnLanguageListFragmentListener(listener: OnLanguageListFragmentListener) {
        _onLanguageListFragmentListener = listener
    }

    private fun showUnexpectedErrorMessage() {
        // A dialog restored under this tag gets its listener again instead of a second dialog.
        val fragment = childFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG)
        // A fresh listener is built on each call because it is set both on new dialogs and on
        // restored ones.
        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _languageListViewModel.unexpectedErrorMessageAccepted()
            }
        }

        if (fragment == null) {
            // The texts come from _languageContext, so the dialog uses the chosen language rather
            // than the fragment's context.
            InformativeDialog.newInstance(
                _languageContext.getString(R.string.unexpected_error_message),
                _languageContext.getString(R.string.leave_application_btn)
            ).apply {
                setOnNeutralButtonClickListener(onNeutralButtonClickListener)
                show(childFragmentManager, UNEXPECTED_ERROR_DIALOG)
            }
        } else {
            (fragment as InformativeDialog).apply {
                // The existing fragment under this tag is cast to InformativeDialog and given the
                // new listener; if its dialog is null, show is skipped.
                setOnNeutralButtonClickListener(onNeutralButtonClickListener)
            }.dialog?.show()
        }
    }

    /**
     * Follows the same steps as showUnexpectedErrorMessage, but under its own tag and acknowledged
     * with languageSelectedErrorMessageAccepted.
     */
    private fun showLanguageSelectionErrorMessage() {
        val fragment = childFragmentManager.findFragmentByTag(LANGUAGE_SELECTION_ERROR_DIALOG)
        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _languageListViewModel.languageSelectedErrorMessageAccepted()
            }
        }

        if (fragment == null) {
            // Labels the button with neutral_btn, unlike the unexpected-error dialog, which uses
            // leave_application_btn.
            InformativeDialog.newInstance(
                _languageContext.getString(R.string.language_list_fragment_language_selection_error_message),
                _languageContext.getString(R.string.neutral_btn)
            ).apply {
                setOnNeutralButtonClickListener(onNeutralButtonClickListener)
                show(childFragmentManager, LANGUAGE_SELECTION_ERROR_DIALOG)
            }
        } else {
            (fragment as InformativeDialog).apply {
                setOnNeutralButtonClickListener(onNeutralButtonClickListener)
            }.dialog?.show()
        }
    }
}
