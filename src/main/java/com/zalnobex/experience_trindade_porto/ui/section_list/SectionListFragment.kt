/*
 * A Fragment that builds SectionListViewModel from application-level use cases, collects its flows
 * while the lifecycle allows, and forwards taps from SectionListView to the view model. Language
 * updates are collected from CREATED onward. Loading, sections, messages and actions are collected
 * only between start and stop. Leaving the screen plays a fade-out, and the host's listener hears
 * onClosed when that fade ends. Errors appear either as a toast that replaces any earlier one, or
 * as a single tagged dialog whose neutral button tells the view model the error was accepted.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Tag for the unexpected-error dialog, so an existing instance can be found again instead of a
 * second one being added.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.section_list.unexpected_error_dialog"

/**
 * Shows a tour's sections and items, relaying taps to SectionListViewModel and showing its
 * loading and error state.
 */
class SectionListFragment : Fragment() {

    //region Views
    internal lateinit var _sectionListView: SectionListView
    internal lateinit var _loadingView: LoadingView
    //endregion

    internal lateinit var _languageContext: Context

    /**
     * Nullable so onDestroy can drop the host reference, and calls through it are skipped while it
     * is unset.
     */
    internal var _onSectionListFragmentListener: OnSectionListFragmentListener? = null
    internal lateinit var _sectionListViewModel: SectionListViewModel

    private var _toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the same instance across configuration changes, so the factory
        // only runs when no instance exists in this fragment's scope.
        _sectionListViewModel = ViewModelProvider(
            this,
            SectionListViewModelFactory(
                BaseApplication.getCurrentLanguageContextUseCase,
                BaseApplication.getAppSettingsUseCase,
                BaseApplication.getTourWithAllInfoUseCase,
                BaseApplication.selectItemUseCase
            )
        ).get(SectionListViewModel::class.java)

        lifecycleScope.launch {
            // The collector runs while the fragment is at least CREATED and is cancelled once it
            // drops below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeLanguageContext()
            }
        }

        lifecycleScope.launch {
            // The four collectors run as sibling coroutines. All are cancelled at onStop and
            // relaunched at onStart, so the UI is not touched while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeLoading() }
                // collectLatest cancels an unfinished collectSections call when a newer section
                // list arrives.
                launch { _sectionListViewModel.sections.collectLatest { collectSections(it) } }
                launch { observePresentMessage() }
                launch { observeInformAction() }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_section_list, container, false)

        _sectionListView = view.findViewById(R.id.fragment_section_list_view)
        _loadingView = view.findViewById(R.id.fragment_section_list_loading_view)

        // _languageContext is lateinit, so it must already be assigned when the view is created,
        // or this line throws.
        _sectionListView.setLanguageContext(_languageContext)
        _sectionListView.setOnSectionListViewListener(object: SectionListView.OnSectionListViewListener {
            override fun onSectionClicked(view: View, numericKey: Long, position: Int) {
                _sectionListViewModel.sectionSelected(numericKey, position)
            }

            override fun onSectionOpened(view: View) {
                _sectionListViewModel.sectionOpened()
            }

            override fun onSectionClosed(view: View) {
                _sectionListViewModel.sectionClosed()
            }

            override fun onItemClicked(view: View, item: Long, position: Int) {
                _sectionListViewModel.itemSelected(item, position)
            }
        })

        // Starts hidden until the first loading state is collected.
        _loadingView.hide(false)

        return view
    }

    override fun onDestroy() {
        // Releases the list view's adapter and listener, which requires onCreateView to have run,
        // because _sectionListView is lateinit.
        _sectionListView.destroy()
        _onSectionListFragmentListener = null

        super.onDestroy()
    }

    /**
     * Only the exit animation's listener does anything: when the fade-out finishes, the host is
     * told the fragment has closed.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        val animation =
            if (enter) {
                AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {}

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                }
            } else {
                AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            _onSectionListFragmentListener?.onClosed()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                }
            }

        // AnimationSet(true) makes its single child use the set's interpolator.
        return AnimationSet(true).apply {
            addAnimation(animation)
        }
    }

    ///////////////// PUBLIC SECTION /////////////////

    fun setOnSectionListFragmentListener(listener: OnSectionListFragmentListener) {
        _onSectionListFragmentListener = listener
    }

    ///////////////// INTERNAL SECTION /////////////////

    internal fun showItemSelectionErrorMessage() {
        // Cancelling the previous toast first keeps rapid repeated errors from queuing several
        // toasts.
        _toast?.cancel()
        _toast = Toast.makeText(requireContext(), _languageContext.getString(R.string.numeric_keyboard_fragment_item_selection_error_message), Toast.LENGTH_SHORT).apply { show() }
    }

    internal fun showUnexpectedErrorMessage() {
        val dialog = childFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG)
        val onNeutralClickListener = object: InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _sectionListViewModel.unexpectedErrorMessageAccepted()
            }
        }

        if (dialog == null) {
            // No dialog exists yet, so one is created with localized text, given the listener and
            // added under the tag.
            InformativeDialog.newInstance(_languageContext.getString(R.string.unexpected_error_message), _languageContext.getString(R.string.neutral_btn)).apply {
                setOnNeutralButtonClickListener(onNeutralClickListener)
                show(childFragmentManager, UNEXPECTED_ERROR_DIALOG)
            }
        } else {
            (dialog as InformativeDialog).apply {
                // An existing dialog gets a listener bound to this fragment's view model,
                // replacing any earlier one, and its window is shown again when present.
                setOnNeutralButtonClickListener(onNeutralClickListener)
            }.dialog?.show()
        }
    }

    companion object {
        /**
         * Takes no arguments because the fragment reads nothing from a Bundle.
         */
        @JvmStatic fun newInstance() = SectionListFragment()
    }

    /**
     * Callbacks to the host; onClosed fires when the exit animation ends, onErrorOccurred when an
     * unexpected error was accepted.
     */
    interface OnSectionListFragmentListener {
        fun onItemSelected()
        fun onClosed()
        fun onErrorOccurred()
    }

}
