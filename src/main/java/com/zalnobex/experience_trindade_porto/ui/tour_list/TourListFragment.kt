/*
 * Hosts the tour list screen: it builds TourListViewModel from application-wide use cases,
 * observes its flows, pushes the results into TourListView and LoadingView, and sends tour taps
 * back to the view model. The language context is collected from creation onward, because
 * onCreateView reads it to localize the view, while loading, tours, messages and actions are
 * collected only while started. Messages become a dialog or a toast, actions go to the host and
 * are then acknowledged, and the exit fade ends by calling onClosed.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list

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
import com.zalnobex.experience_trindade_porto.ui.tour_list.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.tour_list.state.MessageType

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Tag under which the unexpected-error dialog is kept in childFragmentManager, so a later request
 * finds and reuses the existing dialog instead of stacking a second one.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.tour_list.unexpected_error_dialog"

class TourListFragment : Fragment() {
    interface OnTourListFragmentListener {
        fun onTourSelected()
        fun onErrorOccurred()
        fun onClosed()
    }

    private var _toast: Toast? = null
    lateinit var _tourListViewModel: TourListViewModel
    lateinit var _languageContext: Context
    lateinit var _tourListView: TourListView
    lateinit var _loadingView: LoadingView
    var _onTourListFragmentListener: OnTourListFragmentListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): TourListFragment {
            return TourListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = TourListViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase,
            BaseApplication.getAppSettingsUseCase,
            BaseApplication.getToursOfAnOrganizationUseCase,
            BaseApplication.selectTourUseCase
        )

        // ViewModelProvider keeps the view model scoped to this fragment, so the factory only
        // builds a new instance when none is stored yet.
        _tourListViewModel = ViewModelProvider(this, viewModelFactory).get(TourListViewModel::class.java)

        lifecycleScope.launch {
            // CREATED rather than STARTED, so language updates arrive both before and after the
            // view exists; collectLatest drops a pending update when a newer context is emitted,
            // and a null context falls back to the fragment's own context.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _tourListViewModel.languageContext.collectLatest { context ->
                    _languageContext = context ?: requireContext()

                    // The view may not have been created yet
                    try {
                        _tourListView.setLanguageContext(_languageContext)
                    }
                    catch (e: UninitializedPropertyAccessException) {}
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    _tourListViewModel.loading.collectLatest {
                        // A null loading state hides the view with false, while an explicit state
                        // passes true to show or hide.
                        it?.let { loading ->
                            if (loading.isLoading) _loadingView.show(true)
                            else _loadingView.hide(true)
                        } ?: _loadingView.hide(false)
                    }
                }

                launch {
                    _tourListViewModel.tours.collectLatest {
                        // A null tour list is ignored, so the view keeps the tours it already
                        // shows.
                        it?.let { tours -> _tourListView.setTours(tours) }
                    }
                }

                launch {
                    _tourListViewModel.presentMessage.collectLatest {
                        it?.let { message ->
                            when (message.messageType) {
                                // Stays pending until the dialog is accepted.
                                MessageType.UNEXPECTED_ERROR -> showUnexpectedErrorMessage()
                                // Selection errors are acknowledged right after the toast so they
                                // are not shown again when the fragment restarts; the
                                // unexpected-error message is not acknowledged here, and each
                                // return to STARTED calls showUnexpectedErrorMessage again, which
                                // reuses the tagged dialog.
                                MessageType.TOUR_SELECTION_ERROR -> {
                                    showTourSelectionErrorMessage()
                                    _tourListViewModel.messageDisplayed()
                                }
                            }
                        }
                    }
                }

                launch {
                    _tourListViewModel.informAction.collectLatest {
                        it?.let { action ->
                            when (action.actionType) {
                                ActionType.TOUR_SELECTED ->
                                    _onTourListFragmentListener?.onTourSelected()
                                ActionType.ERROR_OCCURRED ->
                                    _onTourListFragmentListener?.onErrorOccurred()
                            }
                            // Acknowledged after dispatch even when no host listener is set, so
                            // each action is consumed once.
                            _tourListViewModel.actionSent()
                        }
                    }
                }
            }
        }
    }

    /**
     * Relies on _languageContext having been set by the CREATED collection; the view, the loading
     * overlay and the click forwarding are wired here each time the view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_tour_list,
            container,
            false
        )

        _tourListView = view.findViewById(R.id.fragment_tour_list_view)
        _loadingView = view.findViewById(R.id.fragment_tour_list_loading_view)

        _tourListView.setLanguageContext(_languageContext)
        _tourListView.setOnTourListViewListener(object: TourListView.OnTourListViewListener {
            override fun onTourClicked(view: View, tourId: Long, position: Int) {
                _tourListViewModel.tourSelected(tourId, position)
            }
        })

        _loadingView.hide(false)

        return view
    }

    override fun onDestroy() {
        _tourListView.destroy()
        _onTourListFragmentListener = null

        super.onDestroy()
    }

    /**
     * transit and nextAnim are ignored: entering always fades in and leaving always fades out,
     * using the platform fade animations.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val fadeAnimation: Animation =
            if (enter) {
                val anim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)

                anim.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {}

                        override fun onAnimationRepeat(animation: Animation) {}
                    }
                )

                anim
            }
            else {
                val anim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out)

                anim.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        // onClosed fires only after the exit fade finishes, so the host acts once
                        // the fragment is no longer visible.
                        override fun onAnimationEnd(animation: Animation) {
                            _onTourListFragmentListener?.onClosed()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    }
                )

                anim
            }

        val set = AnimationSet(true)
        set.addAnimation(fadeAnimation)

        return set
    }

    fun setOnTourListFragmentListener(listener: OnTourListFragmentListener) {
        _onTourListFragmentListener = listener
    }

    /**
     * Looks up the dialog by tag; a new one is created and shown only if none exists, otherwise
     * the existing one is shown again. The accept listener is set in both branches, so accepting
     * reports to this fragment's view model through unexpectedErrorMessageAccepted.
     */
    internal fun showUnexpectedErrorMessage() {
        val fragment = childFragmentManager.findFragmentByTag(
            UNEXPECTED_ERROR_DIALOG
        )

        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _tourListViewModel.unexpectedErrorMessageAccepted()
            }
        }

        if (fragment == null) {
            val dialog = InformativeDialog.newInstance(
                _languageContext.getString(R.string.unexpected_error_message),
                _languageContext.getString(R.string.leave_application_btn)
            ) as InformativeDialog

            dialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)
            dialog.show(
                childFragmentManager,
                UNEXPECTED_ERROR_DIALOG
            )
        }
        else {
            val dialog = fragment as InformativeDialog

            dialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)
            dialog.dialog?.show()
        }
    }

    /**
     * Cancelling the previous toast first makes rapid repeated errors replace one another instead
     * of queuing; the text uses the language context while the toast itself uses the fragment's
     * context.
     */
    internal fun showTourSelectionErrorMessage() {
        _toast?.cancel()

        _toast = Toast.makeText(
                requireContext(),
                _languageContext.getString(R.string.tour_fragment_tour_selection_error_message),
                Toast.LENGTH_SHORT
            )

        _toast?.show()
    }
}
