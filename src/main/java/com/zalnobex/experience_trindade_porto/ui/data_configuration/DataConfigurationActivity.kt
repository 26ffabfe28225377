/*
 * Runs the startup data configuration screen: it shows a logo, builds a view model from two use
 * cases held by BaseApplication, and then collects six view model flows. Those flows toggle a
 * loading overlay, add or remove the language list and content download fragments, show an error
 * dialog, and trigger navigation. The fragments and the dialog report back through listeners that
 * call view model methods, and the view model's next emissions drive this activity again.
 * Fragments and the dialog are looked up by tag before new ones are created, so instances the
 * fragment manager restored are reused and get fresh listeners. _languageContext must be assigned
 * by the first collector before showApplicationErrorMessage reads it.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.MessageType
import com.zalnobex.experience_trindade_porto.ui.data_configuration.model.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.download_application_content.DownloadApplicationContentFragment
import com.zalnobex.experience_trindade_porto.ui.language_list.LanguageListFragment
import com.zalnobex.experience_trindade_porto.ui.main.MainActivity

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hosts the data configuration fragments and reacts to DataConfigurationViewModel state; it holds
 * no flow logic of its own beyond mapping emissions to UI.
 */
class DataConfigurationActivity : AppCompatActivity()
{

    //region Properties

    // Activity
    private lateinit var _logoImageView : ImageView

    // Fragments
    @VisibleForTesting
    var _downloadApplicationContentFragment : Fragment? = null
    /**
     * Set by showLanguageListFragment and cleared by the fragment's onClosed callback; the
     * presentLanguageListFragment collector reads it to decide whether a hide is needed.
     */
    @VisibleForTesting
    var _languageListFragment : Fragment? = null

    // Layouts
    @VisibleForTesting
    lateinit var _loadingLayout : LinearLayout

    // Others
    @VisibleForTesting
    internal lateinit var _dataConfigurationViewModel : DataConfigurationViewModel

    // Other Views
    @VisibleForTesting
    lateinit var _loadingProgressBar : ProgressBar

    // Context used for localized strings; falls back to the activity itself
    // while no language context is available
    @VisibleForTesting
    lateinit var _languageContext : Context

    //endregion

    //region Override functions

    protected override fun onCreate ( savedInstanceState : Bundle? )
    {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById below, or those lookups return null
        // and the lateinit assignments fail.
        setContentView(R.layout.activity_data_configuration)

        // Layouts
        _loadingLayout = findViewById(R.id.data_configuration_activity_loading_layout)

        // Other Views
        _loadingProgressBar = findViewById(R.id.data_configuration_activity_loading_progress_bar)
        _logoImageView = findViewById(R.id.data_configuration_activity_logo)

        // The overlay starts hidden and becomes visible only when the loading flow emits a value
        // whose isLoading is true.
        _loadingLayout.visibility = View.GONE

        // Load the logo with a cross-fade transition
        val glideRequest = Glide.with(_logoImageView.context)
            .load(R.drawable.data_configuration_activity_logo)
            .transition(DrawableTransitionOptions.withCrossFade())
        glideRequest.into(_logoImageView)

        // Other
        val dataConfigurationViewModelFactory = DataConfigurationViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase, BaseApplication.initializeApplicationDataUseCase)
        // ViewModelProvider returns the instance already stored for this activity after a
        // configuration change, so the factory only runs when none exists yet.
        _dataConfigurationViewModel = ViewModelProvider(this, dataConfigurationViewModelFactory).get(
            DataConfigurationViewModel::class.java)

        // Observe view model flows
        lifecycleScope.launch ( ) {
            // This collector runs from CREATED, unlike the others at STARTED, so the language
            // context keeps updating while the activity is stopped; repeatOnLifecycle cancels
            // collection below the state and restarts it on re-entry.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _dataConfigurationViewModel.languageContext.collectLatest { context ->
                    if ( context != null )
                    {
                        _languageContext = context
                    }
                    else
                    {
                        // No language context yet, use the activity itself
                        _languageContext = this@DataConfigurationActivity
                    }
                }
            }
        }

        lifecycleScope.launch ( ) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null emission leaves both views as they are; only a non-null value with
                // isLoading true or false changes them.
                _dataConfigurationViewModel.loading.collectLatest { loading ->
                    if ( loading != null )
                    {
                        if ( loading.isLoading )
                        {
                            _loadingLayout.visibility = View.VISIBLE
                            _loadingProgressBar.visibility = View.VISIBLE
                        }
                        else
                        {
                            _loadingLayout.visibility = View.GONE
                            _loadingProgressBar.visibility = View.GONE
                        }
                    }
                }
            }
        }

        lifecycleScope.launch ( ) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _dataConfigurationViewModel.presentLanguageListFragment.collectLatest {
                    presentLanguageListFragment ->
                    if ( presentLanguageListFragment == null )
                    {
                        // The field is null either before any show or after onClosed, and in both
                        // cases no remove transaction is attempted.
                        if ( _languageListFragment != null )
                        {
                            hideLanguageListFragment()
                        }
                    }
                    else
                    {
                        // Every non-null emission calls show, which reuses a tagged instance if
                        // one exists, so repeated emissions do not stack fragments.
                        showLanguageListFragment()
                    }
                }
            }
        }

        lifecycleScope.launch ( ) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _dataConfigurationViewModel.presentDownloadApplicationContentFragment.collectLatest {
                    presentDownloadApplicationContentFragment ->
                    if ( presentDownloadApplicationContentFragment == null )
                    {
                        if ( _downloadApplicationContentFragment != null )
                        {
                            hideDownloadApplicationContentFragment()
                        }
                    }
                    else
                    {
                        showDownloadApplicationContentFragment()
                    }
                }
            }
        }

        lifecycleScope.launch ( ) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _dataConfigurationViewModel.presentMessage.collectLatest { message ->
                    if ( message != null )
                    {
                        when ( message.messageType )
                        {
                            // Only APPLICATION_ERROR produces UI; any other message type is
                            // ignored.
                            MessageType.APPLICATION_ERROR -> showApplicationErrorMessage()
                            else -> {
                            }
                        }

                    }
                }
            }
        }

        lifecycleScope.launch { ->
            repeatOnLifecycle(Lifecycle.State.STARTED){
                _dataConfigurationViewModel.navigate.collectLatest { navigate ->
                    if ( navigate != null )
                    {
                        when ( navigate.navigateTo )
                        {
                            NavigateTo.MAIN_ACTIVITY -> {
                                // Navigate to Main Activity
                                val mainActivityIntent = Intent(
                                    this@DataConfigurationActivity , MainActivity::class.java)
                                startActivity(mainActivityIntent)
                                // finish after startActivity removes this screen from the back
                                // stack, so Back from MainActivity does not return here; the
                                // transition call right after replaces the default animation with
                                // the slide pair.
                                finish()

                                // Start Activity animation
                                overridePendingTransition(R.anim.slide_in_right_to_left , R.anim.slide_out_right_to_left)
                            }
                            NavigateTo.CLOSE_APPLICATION -> {
                                finish()
                            }
                            else -> {

                            }
                        }

                        // Called for every non-null navigate value, including targets matched by
                        // the empty else branch.
                        _dataConfigurationViewModel.navigationConcluded()
                    }
                }
            }
        }
    }

    //endregion

    //region Functions

    @VisibleForTesting
    fun showLanguageListFragment ( )
    {
        // A fragment restored by the manager under the tag is reused; otherwise a new one is
        // created.
        _languageListFragment = supportFragmentManager.findFragmentByTag(
            LANGUAGE_LIST_FRAGMENT_TAG) ?: LanguageListFragment.newInstance()

        (_languageListFragment as LanguageListFragment).setOnLanguageListFragmentListener(
            object : LanguageListFragment.OnLanguageListFragmentListener {
                // The listener is set on every call, including on a reused instance, so callbacks
                // reach this activity's view model rather than a destroyed one.
                override fun onLanguageSelected() {
                    _dataConfigurationViewModel.languageSelected()
                }

                override fun onErrorOccurred() {
                    _dataConfigurationViewModel.closeApplication()
                }

                override fun onClosed() {
                    // Clearing the reference makes the collector's null branch skip
                    // hideLanguageListFragment.
                    _languageListFragment = null
                }
            })

        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The four fades cover enter, exit, pop enter and pop exit.
        fragmentTransaction.setCustomAnimations(
            R.anim.fade_in , R.anim.fade_out , R.anim.fade_in , R.anim.fade_out)
        // The tag is what later findFragmentByTag lookups rely on; the field was assigned just
        // above, so the non-null assertion holds.
        fragmentTransaction.replace(
            R.id.data_configuration_activity_language_list_fragment_layout,
            _languageListFragment!!, LANGUAGE_LIST_FRAGMENT_TAG)
        fragmentTransaction.commit()
    }

    @VisibleForTesting
    fun hideLanguageListFragment ( )
    {
        val languageListFragment = supportFragmentManager.findFragmentByTag(
            LANGUAGE_LIST_FRAGMENT_TAG)

        // Removal goes by tag, not by the field, so it works even after onClosed has cleared the
        // reference; if nothing carries the tag, this does nothing.
        if ( languageListFragment != null )
        {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(languageListFragment)
            fragmentTransaction.commit()
        }
    }

    @VisibleForTesting
    fun showDownloadApplicationContentFragment ( )
    {
        // Follows the same reuse-by-tag rule as the language list fragment.
        _downloadApplicationContentFragment = supportFragmentManager.findFragmentByTag(
            DOWNLOAD_APPLICATION_CONTENT_FRAGMENT_TAG) ?: DownloadApplicationContentFragment
            .newInstance()

        (_downloadApplicationContentFragment as DownloadApplicationContentFragment)
            .setOnDownloadApplicationContentFragmentListener(
                object : DownloadApplicationContentFragment.OnDownloadApplicationContentFragmentListener {
                    // A download that was not performed needs no reaction here.
                    override fun onDownloadNotPerformed() {}

                    override fun onApplicationContentDownloaded() {
                        // Reports the finished download to the view model, which decides what is
                        // presented next.
                        _dataConfigurationViewModel.applicationContentDownloaded()
                    }

                    override fun onErrorOccurred() {
                        _dataConfigurationViewModel.closeApplication()
                    }

                    override fun onClosed() {
                        _downloadApplicationContentFragment = null
                    }
                })

        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.fade_in , R.anim.fade_out , R.anim.fade_in , R.anim.fade_out)
        fragmentTransaction.replace(
            R.id.data_configuration_activity_download_application_content_fragment_layout,
            _downloadApplicationContentFragment!! , DOWNLOAD_APPLICATION_CONTENT_FRAGMENT_TAG )
        // The commit is queued and runs later on the main thread, so the fragment is not yet
        // attached when the window flag below is added.
        fragmentTransaction.commit()

        // Keep the screen on while the content is downloading
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @VisibleForTesting
    fun hideDownloadApplicationContentFragment ( )
    {
        val downloadApplicationContentFragment = supportFragmentManager.findFragmentByTag(
            DOWNLOAD_APPLICATION_CONTENT_FRAGMENT_TAG)

        // As with the language list, a missing tagged fragment makes this a no-op.
        if ( downloadApplicationContentFragment != null )
        {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(downloadApplicationContentFragment)
            fragmentTransaction.commit()
        }
    }

    @VisibleForTesting
    fun showApplicationErrorMessage ( )
    {
        // Looking up by tag keeps a second dialog from being created when the message is emitted
        // again or when a restored dialog already exists.
        val applicationErrorInformativeDialog = supportFragmentManager.findFragmentByTag(
            APPLICATION_ERROR_INFORMATIVE_DIALOG_TAG)

        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener
        {
            override fun onButtonClicked ( )
            {
                _dataConfigurationViewModel.applicationErrorMessageAccepted()
            }
        }

        if ( applicationErrorInformativeDialog == null )
        {
            // Both strings come from _languageContext so the text follows the selected language,
            // which requires the languageContext collector to have assigned it first.
            val message = _languageContext.getString(R.string.unexpected_error_message)
            val neutralButtonDescription = _languageContext.getString(R.string.leave_application_btn)

            val createdApplicationErrorInformativeDialog = InformativeDialog.newInstance(
                message , neutralButtonDescription)

            createdApplicationErrorInformativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            createdApplicationErrorInformativeDialog.show(supportFragmentManager ,
                APPLICATION_ERROR_INFORMATIVE_DIALOG_TAG)
        }
        else
        {
            // The restored dialog fragment gets a listener bound to this activity; its dialog is
            // null until the fragment has created one, in which case show is skipped.
            val recoveredApplicationErrorInformativeDialog = applicationErrorInformativeDialog as InformativeDialog

            recoveredApplicationErrorInformativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            val dialog = recoveredApplicationErrorInformativeDialog.dialog

            dialog?.show()
        }
    }

    //endregion

    companion object
    {
        // The tags carry the package name to keep them distinct from other tags in the same
        // fragment manager.
        private const val LANGUAGE_LIST_FRAGMENT_TAG =
            "com.zalnobex.experience_trindade_porto.ui.data_configuration.language_list_fragment"
        private const val DOWNLOAD_APPLICATION_CONTENT_FRAGMENT_TAG =
            "com.zalnobex.experience_trindade_porto.ui.data_configuration.download_application_content_fragment"
        private const val APPLICATION_ERROR_INFORMATIVE_DIALOG_TAG =
            "com.zalnobex.experience_trindade_porto.ui.data_configuration.application_error_dialog"
    }

}
