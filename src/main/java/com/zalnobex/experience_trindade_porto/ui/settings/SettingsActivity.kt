/*
 * Shows the settings screen with a collapsing app bar whose scroll offset cross-fades between a
 * large title block and a compact toolbar title. onCreate binds the views, registers that offset
 * listener and obtains a SettingsViewModel, then collects its language, loading, message and
 * navigation flows tied to the activity lifecycle. Every visible string is read through
 * _languageContext, which is assigned only inside the language collector, and the offset listener
 * also reads it. Navigation works as a one-shot signal: once the activity has acted on it, it
 * calls navigationCompleted to clear it. The error dialog hands its button press back to the view
 * model, which then triggers navigation to the main activity.
 */
package com.zalnobex.experience_trindade_porto.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.settings.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.settings.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.util.DimensionsHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Distance in dp the app bar must scroll up before the compact toolbar title takes over; it is
 * converted to pixels with the current language context.
 */
private const val OFFSET_TOOLBAR_IN_DP = 56f

class SettingsActivity : AppCompatActivity() {

    companion object {
        /**
         * Fragment tag used to find an error dialog that is already showing, package-qualified so
         * it stays unique.
         */
        private const val UNEXPECTED_ERROR_DIALOG_TAG = "com.zalnobex.experience_trindade_porto.ui.settings.unexpected_error_dialog"
        /**
         * Length in milliseconds of each title fade animation.
         */
        private const val ANIMATION_DURATION = 250L
    }

    /**
     * View references bound from activity_settings in onCreate; none of them can be read before
     * setContentView and the findViewById calls have run.
     */
    private lateinit var _appBarLayout: AppBarLayout
    private lateinit var _collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var _collapsingToolbarContentLayout: RelativeLayout
    private lateinit var _collapsingToolbarMainTitleTextView: TextView
    private lateinit var _collapsingToolbarTitleTextView: TextView
    private lateinit var _toolbar: Toolbar
    private lateinit var _toolbarTitleTextView: TextView
    private lateinit var _descriptionLayout: LinearLayout

    /**
     * Hidden as soon as it is bound, then shown or hidden by the loading collector.
     */
    lateinit var _loadingView: LoadingView
    /**
     * Obtained through ViewModelProvider so the same instance survives configuration changes.
     */
    lateinit var _settingsViewModel: SettingsViewModel

    /**
     * Context used for every string lookup; it is the emitted language context, or this activity
     * when the flow emits null.
     */
    lateinit var _languageContext: Context

    /**
     * Kept so that onDestroy removes the same listener instance it registered.
     */
    private var _onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * These flags record which toolbar state was last animated, so each pair of fades runs once
     * per crossing of the threshold and not on every offset callback.
     */
    private var _updateExpandedToolbar = false
    private var _updateCollapsedToolbar = false

    /* ********** LIFE CYCLE SECTION ********** */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured because inside the coroutine lambdas below, this refers to the coroutine scope,
        // not the activity.
        val activity = this
        setContentView(R.layout.activity_settings)

        _appBarLayout = findViewById(R.id.activity_settings_app_bar_layout)
        _collapsingToolbarLayout = findViewById(R.id.activity_settings_collapsing_toolbar_layout)
        _collapsingToolbarContentLayout = findViewById(R.id.activity_settings_collapsing_toolbar_content)
        _collapsingToolbarMainTitleTextView = findViewById(R.id.activity_settings_collapsing_toolbar_main_title)
        _collapsingToolbarTitleTextView = findViewById(R.id.activity_settings_collapsing_toolbar_title)
        _toolbar = findViewById(R.id.activity_settings_toolbar)
        _toolbarTitleTextView = findViewById(R.id.activity_settings_toolbar_title)
        _descriptionLayout = findViewById(R.id.activity_settings_description_layout)

        _loadingView = findViewById(R.id.activity_settings_loading_view)

        //toolbar
        setSupportActionBar(_toolbar)
        // supportActionBar is nullable, so the back arrow is configured only when an action bar
        // exists.
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_dark_gray_24_4dp)
        }

        //app bar offset changed listener
        _onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, offset ->

            if (offset > -DimensionsHelper.convertDpToPixel(_languageContext, OFFSET_TOOLBAR_IN_DP)) {
                // The offset is 0 when fully expanded and grows negative while collapsing; at
                // density 2 the threshold is -112 px, so an offset of -100 counts as expanded and
                // -120 as collapsed.
                if (!_updateExpandedToolbar) {
                    _updateExpandedToolbar = true
                    _updateCollapsedToolbar = false

                    // Expanded state: fade the compact title out and the large title block in.
                    _toolbarTitleTextView.animate()
                        .setDuration(ANIMATION_DURATION)
                        .alpha(0f)
                        .start()

                    _collapsingToolbarContentLayout.animate()
                        .setDuration(ANIMATION_DURATION)
                        .alpha(1f)
                        .start()
                }

            } else {
                // Collapsed state: the reverse pair of fades, with both flags flipped so this
                // branch does not repeat until the bar expands again.
                if (!_updateCollapsedToolbar) {
                    _updateExpandedToolbar = false
                    _updateCollapsedToolbar = true

                    _toolbarTitleTextView.animate()
                        .setDuration(ANIMATION_DURATION)
                        .alpha(1f)
                        .start()

                    _collapsingToolbarContentLayout.animate()
                        .setDuration(ANIMATION_DURATION)
                        .alpha(0f)
                        .start()
                }

            }
        }

        // Registered only after the listener exists; the same reference is later passed to
        // removeOnOffsetChangedListener.
        _appBarLayout.addOnOffsetChangedListener(_onOffsetChangedListener)

        // Starts hidden; the loading collector shows the view when the view model reports loading.
        _loadingView.hide(false)

        //Set the view model
        val viewModelFactory = SettingsViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase
        )
        // The factory supplies the application's language use case to the view model's
        // constructor.
        _settingsViewModel = ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]

        /* ***** state handling ***** */
        //observing current language, falling back to this activity when none is set
        lifecycleScope.launch {
            // This collector uses CREATED, so language changes still update the titles while the
            // activity is stopped; the collectors below use STARTED and restart whenever the
            // activity starts again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels handling of a previous context if a newer one arrives
                // first.
                _settingsViewModel.languageContext.collectLatest { context ->
                    _languageContext = context ?: activity
                    // Called again on every emission so the titles follow the current language.
                    setToolbarTextViews()
                }
            }
        }

        //observing the loading state to show or hide the loading view
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _settingsViewModel.loading.collectLatest { loading ->
                    when(loading?.isLoading) {
                        true -> _loadingView.show(true)
                        false, null -> _loadingView.hide(false)
                    }
                }
            }
        }

        //observing the messages the view model asks this screen to present
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A StateFlow replays its current value after each restart, so an uncleared
                // message is delivered again; showUnexpectedError reuses a dialog it finds by tag
                // instead of adding another.
                _settingsViewModel.presentMessage.collectLatest { presentMessage ->
                    presentMessage?.let { present ->
                        when(present.messageType) {
                            MessageType.UNEXPECTED_ERROR -> {
                                showUnexpectedError()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        //observing the navigation actions signaled by the view model
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The value stays set until navigationCompleted clears it, so without that reset a
                // restart would repeat the navigation.
                _settingsViewModel.navigate.collectLatest { navigate ->
                    navigate?.let { navigateTo ->
                        when(navigateTo.navigateTo) {
                            NavigateTo.MAIN_ACTIVITY -> {
                                finish()
                                // Applies the slide animation to the finish that was just
                                // requested.
                                overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right)
                            }
                            else -> {}
                        }
                        //after the action is performed the navigation state is reset
                        _settingsViewModel.navigationCompleted()
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Delegates to the view model, which returns true only for the home button; for other IDs
        // false is returned and super is not called.
        return _settingsViewModel.optionsItemSelected(item.itemId)
    }

    override fun onDestroy() {
        // The listener is removed before its reference is cleared, because removal needs the same
        // instance.
        _appBarLayout.removeOnOffsetChangedListener(_onOffsetChangedListener)
        _onOffsetChangedListener = null
        super.onDestroy()
    }

    /* ********** UI SECTION ********** */
    private fun setToolbarTextViews() {
        // Clears the built-in titles so that only the custom text views show the localized title.
        _collapsingToolbarLayout.title = ""
        _collapsingToolbarTitleTextView.text = _languageContext.getString(R.string.settings_activity_title)

        _toolbar.title = ""
        _toolbarTitleTextView.text = _languageContext.getString(R.string.settings_activity_title)
    }

    private fun showUnexpectedError() {
        // A dialog with this tag may already exist, for example one the fragment manager restored.
        val dialog = supportFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG_TAG)
        // Pressing the dialog button makes the view model clear the message and request navigation
        // back to the main activity.
        val positiveClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _settingsViewModel.unexpectedErrorMessageAccepted()
            }
        }

        if (dialog == null) {
            val message = _languageContext.getString(R.string.unexpected_error_message)
            val button = _languageContext.getString(R.string.neutral_btn)
            val newDialog = InformativeDialog.newInstance(message, button) as InformativeDialog
            newDialog.setOnNeutralButtonClickListener(positiveClickListener)
            newDialog.show(supportFragmentManager, UNEXPECTED_ERROR_DIALOG_TAG)
        } else {
            // For an existing dialog, the listener is attached again and its window is shown again
            // rather than creating a second fragment.
            val newDialog = dialog as InformativeDialog
            newDialog.setOnNeutralButtonClickListener(positiveClickListener)
            newDialog.dialog?.show()
        }

    }
}
