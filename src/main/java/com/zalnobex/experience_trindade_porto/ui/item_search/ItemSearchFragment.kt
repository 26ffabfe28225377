/*
 * Hosts a search screen where a bottom navigation bar switches between a section list child
 * fragment and a numeric keyboard child fragment, and reports item selections, errors and its own
 * closing to an outside listener. Bar taps and child callbacks go to ItemSearchViewModel, which
 * publishes nullable state flows that the coroutines launched in onCreate collect. Actions read
 * from informAction are forwarded to the listener and then consumed with actionSent, so one
 * StateFlow value is handled only once. Localized texts come from _languageContext, which must be
 * assigned before onCreateView runs, because setBottomNavigationViewTexts reads it there.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.item_search.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.NumericKeyboardFragment
import com.zalnobex.experience_trindade_porto.ui.section_list.SectionListFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

class ItemSearchFragment : Fragment() {

    companion object {
        /**
         * Each tag lets the show and hide methods find a child fragment or dialog that is already
         * attached, for example one restored after recreation, instead of adding a second copy.
         */
        private const val SECTION_LIST_FRAGMENT_TAG = "com.zalnobex.experience_trindade_porto.ui.item_search.section_list_fragment"
        private const val NUMERIC_KEYBOARD_FRAGMENT_TAG = "com.zalnobex.experience_trindade_porto.ui.item_search.numeric_keyboard_fragment"
        private const val UNEXPECTED_ERROR_DIALOG_TAG = "com.zalnobex.experience_trindade_porto.ui.item_search.unexpected_error_dialog"

        @JvmStatic
        fun newInstance() : ItemSearchFragment {
            return ItemSearchFragment()
        }
    }

    /**
     * Assigned in onCreate; its flows drive every collector launched there.
     */
    internal lateinit var _itemSearchViewModel : ItemSearchViewModel
    /**
     * Cleared in onDestroy; every use goes through a safe call or a null check, so events that
     * arrive after that are dropped.
     */
    internal var _onItemSearchFragmentListener : OnItemSearchFragmentListener? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the
     * dialog and the bottom bar texts depend on the language flow having emitted first.
     */
    internal lateinit var _languageContext : Context

    internal lateinit var _loadingView : LoadingView
    private lateinit var _bottomNavigationView : BottomNavigationView

    /**
     * Cached child instances; each is reset to null when its child reports closing and when this
     * fragment is destroyed.
     */
    private var _sectionListFragment : Fragment? = null
    private var _numericKeyboardFragment : Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory hands the application's language use case to the view model, which has no
        // no-argument constructor.
        val itemSearchViewModelFactory = ItemSearchViewModelFactory(BaseApplication.getCurrentLanguageContextUseCase)

        // Using this fragment as the owner keeps the same view model across configuration changes,
        // so the presentation state survives rotation.
        _itemSearchViewModel = ViewModelProvider(this, itemSearchViewModelFactory).get(
            ItemSearchViewModel::class.java)

        // Collected while at least CREATED, not STARTED, so language changes are still picked up
        // while the fragment is stopped, and _languageContext is set before onCreateView reads it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectLanguageContext()
            }
        }

        // The collectors below run only while STARTED, so child fragment transactions and the
        // dialog are committed only while the fragment is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectLoading() }
                launch { collectSectionListFragment() }
                launch { collectNumericKeyboardFragment() }
                launch { collectMessages() }
                launch {
                    // Null values mean there is no pending action, so they are skipped;
                    // collectLatest cancels handling of an older action if a newer one arrives.
                    _itemSearchViewModel.informAction.collectLatest {
                        it?.let { action ->
                            when (action.actionType) {
                                ActionType.ITEM_SELECTED_FROM_LIST ->
                                    _onItemSearchFragmentListener?.onItemSelectedFromList()
                                ActionType.ITEM_SELECTED_FROM_NUMERIC_KEYBOARD ->
                                    _onItemSearchFragmentListener?.onItemSelectedFromNumericKeyboard()
                                ActionType.ERROR_OCCURRED ->
                                    _onItemSearchFragmentListener?.onErrorOccurred()
                            }
                            // StateFlow replays its current value to each new collector, so the
                            // collector that restarts on the next STARTED would forward the same
                            // action again unless it is reset here.
                            _itemSearchViewModel.actionSent()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {

        val rootView = inflater.inflate(R.layout.fragment_item_search, container, false)

        _bottomNavigationView = rootView.findViewById(R.id.fragment_item_search_bottom_navigation_view)

        _loadingView = rootView.findViewById(R.id.fragment_item_search_loading_view)

        // The Boolean returned by the view model tells the bar whether to mark the tapped item as
        // selected; unknown item ids return false.
        _bottomNavigationView.setOnItemSelectedListener { item ->
            _itemSearchViewModel.bottomMenuItemSelected(item.itemId)
        }

        setBottomNavigationViewTexts()

        // The loading view starts hidden when the view is created.
        _loadingView.hide(false)

        return rootView
    }

    override fun onDestroy() {

        // Drops the references to the children and to the listener so that callbacks running after
        // destruction find null and do nothing.
        _sectionListFragment = null
        _numericKeyboardFragment = null
        _onItemSearchFragmentListener = null

        super.onDestroy()
    }

    /**
     * transit and nextAnim are ignored: entering always fades in and exiting always fades out, and
     * only the end of the fade-out is used as the signal that this fragment has closed.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        val mainAnim: Animation?

        if (enter) {
            mainAnim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
            mainAnim.setAnimationListener( object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) { }

                override fun onAnimationEnd(animation: Animation) { }

                override fun onAnimationRepeat(animation: Animation) { }
            })
        }
        else {
            mainAnim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out)
            mainAnim.setAnimationListener( object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) { }

                // The listener learns of closing only once the fade-out has finished, not when
                // removal starts; if the listener was already cleared, nothing is called.
                override fun onAnimationEnd(animation: Animation) {

                    if( _onItemSearchFragmentListener != null ) {
                        _onItemSearchFragmentListener!!.onClosed()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) { }
            })
        }

        // The set shares its interpolator with the single fade animation it wraps.
        val animSet = AnimationSet(true)

        animSet.addAnimation(mainAnim)

        return animSet
    }

    fun setOnItemSearchFragmentListener( onItemSearchFragmentListener: OnItemSearchFragmentListener ) {
        _onItemSearchFragmentListener = onItemSearchFragmentListener
    }

    /**
     * Reuses a child already attached under the tag, or creates one, and attaches the listener on
     * every call so that a reused instance reports to this fragment's view model.
     */
    internal fun showSectionListFragment() {

        _sectionListFragment = childFragmentManager.findFragmentByTag(SECTION_LIST_FRAGMENT_TAG)

        if(_sectionListFragment == null) {

            _sectionListFragment = SectionListFragment.newInstance()
        }

        (_sectionListFragment as SectionListFragment).setOnSectionListFragmentListener(
            object : SectionListFragment.OnSectionListFragmentListener {

                override fun onItemSelected() {
                    _itemSearchViewModel.itemSelectedFromList()
                }

                override fun onErrorOccurred() { }

                override fun onClosed() {
                    _itemSearchViewModel.sectionListFragmentClosed()
                    // Clearing the cache makes the next show look the child up by tag or create it
                    // again.
                    _sectionListFragment = null
                }
            })

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_item_search_list_sections_fragment_layout, _sectionListFragment as SectionListFragment, SECTION_LIST_FRAGMENT_TAG)
        // commit is asynchronous, so findFragmentByTag sees the child only after this transaction
        // has run on the main thread.
        transaction.commit()
    }

    internal fun hideSectionListFragment() {

        // Looks the child up by tag rather than using the cached field, so a child restored by the
        // system is also removed; when no child is attached, nothing happens.
        val fragment = childFragmentManager.findFragmentByTag(SECTION_LIST_FRAGMENT_TAG)

        if(fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    /**
     * Same flow as showSectionListFragment, but with the numeric keyboard container, tag and
     * callbacks.
     */
    internal fun showNumericKeyboardFragment() {

        _numericKeyboardFragment = childFragmentManager.findFragmentByTag(NUMERIC_KEYBOARD_FRAGMENT_TAG)

        if(_numericKeyboardFragment == null) {

            _numericKeyboardFragment = NumericKeyboardFragment.newInstance()
        }

        (_numericKeyboardFragment as NumericKeyboardFragment).setOnNumericKeyboardFragmentListener(
            object : NumericKeyboardFragment.OnNumericKeyboardFragmentListener {

                override fun onItemSelected() {
                    _itemSearchViewModel.itemSelectedFromNumericKeyboard()
                }

                override fun onErrorOccurred() { }

                override fun onClosed() {
                    _itemSearchViewModel.numericKeyboardFragmentClosed()
                    _numericKeyboardFragment = null
                }
            })

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_item_search_numeric_keyboard_fragment_layout, _numericKeyboardFragment as NumericKeyboardFragment, NUMERIC_KEYBOARD_FRAGMENT_TAG)
        transaction.commit()
    }

    /**
     * Removes whichever numeric keyboard child is attached under the tag; when none is attached,
     * nothing happens.
     */
    internal fun hideNumericKeyboardFragment() {

        val fragment = childFragmentManager.findFragmentByTag(NUMERIC_KEYBOARD_FRAGMENT_TAG)

        if(fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    /**
     * When a dialog already exists under the tag, it is not recreated: the listener is attached
     * again and its underlying Dialog is shown again, so repeated calls reuse one dialog.
     */
    internal fun showUnexpectedErrorMessage() {

        var unexpectedErrorDialog = childFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG_TAG)

        val unexpectedErrorDialogNeutralButtonListener =
            object: InformativeDialog.OnNeutralButtonClickListener {
                override fun onButtonClicked() {
                    // Accepting the dialog clears the message state in the view model and turns
                    // the error into an ERROR_OCCURRED action for the outer listener.
                    _itemSearchViewModel.unexpectedErrorMessageAccepted()
                }
            }

        if( unexpectedErrorDialog == null) {
            // Texts are read from _languageContext rather than from the fragment's own context, so
            // the dialog uses the language from the use case.
            val unexpectedErrorDialogMessage = _languageContext.getString(R.string.unexpected_error_message)
            val unexpectedErrorDialogNeutralButtonLabel = _languageContext.getString(R.string.leave_application_btn)
            unexpectedErrorDialog = InformativeDialog.newInstance(unexpectedErrorDialogMessage, unexpectedErrorDialogNeutralButtonLabel)
            (unexpectedErrorDialog as InformativeDialog).setOnNeutralButtonClickListener(unexpectedErrorDialogNeutralButtonListener)

            unexpectedErrorDialog.show(childFragmentManager, UNEXPECTED_ERROR_DIALOG_TAG)
        }

        else {
            (unexpectedErrorDialog as InformativeDialog).setOnNeutralButtonClickListener(unexpectedErrorDialogNeutralButtonListener)

            unexpectedErrorDialog.dialog?.show()
        }
    }

    internal fun setBottomNavigationViewTexts() {

        // Titles are set by position: the first menu item gets the list text and the second gets
        // the numeric keyboard text, and getItem throws if the menu has fewer than two items.
        _bottomNavigationView.menu.getItem(0).title = _languageContext.getString(R.string.bottom_navigation_view_list_btn)
        _bottomNavigationView.menu.getItem(1).title = _languageContext.getString(R.string.bottom_navigation_view_numeric_keyboard_btn)
    }

    /**
     * Selections and errors reach the host through the informAction collector in onCreate;
     * onClosed is called only after the exit fade-out ends.
     */
    interface OnItemSearchFragmentListener {
        fun onItemSelectedFromList()
        fun onItemSelectedFromNumericKeyboard()
        fun onClosed()
        fun onErrorOccurred()
    }
}
