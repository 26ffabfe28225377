/*
 * Shows the launch splash screen, then sends the user to the next screen or shows a dialog, driven
 * by flows from SplashViewModel. onCreate installs the system splash and holds it on screen, loads
 * the logo, and builds the view model from use cases held on BaseApplication. Five collectors then
 * react to the view model: they store a language context, set up the exit fade, release the
 * splash, show dialogs and start the next activity. After acting on a signal the activity reports
 * back to the view model (splashScreenConfigured, splashScreenHidden, navigationConcluded), and
 * dialog buttons report the user's choice the same way.
 */
package com.zalnobex.experience_trindade_porto.ui.splash

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.data_configuration.DataConfigurationActivity
import com.zalnobex.experience_trindade_porto.ui.dialog.ConfirmationDialog
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.main.MainActivity
import com.zalnobex.experience_trindade_porto.ui.splash.model.MessageType
import com.zalnobex.experience_trindade_porto.ui.splash.model.NavigateTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Fragment tag used to find a create-user dialog that is already added, so a second one is not
 * stacked on top.
 */
private const val CREATE_NEW_USER_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.splash.create_new_user_dialog"
/**
 * Fragment tag for the error dialog, used the same way as the create-user tag.
 */
private const val APPLICATION_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.splash.application_error_dialog"

/**
 * Silences the lint check that flags a separate splash activity.
 */
@SuppressLint("CustomSplashScreen")
internal class SplashActivity : AppCompatActivity() {

    /**
     * Created in configureSplashViewModel, so it must not be read before that call in onCreate.
     */
    private lateinit var _splashViewModel: SplashViewModel
    /**
     * Set from installSplashScreen in onCreate; its keep-on-screen condition is switched to false
     * once hideSplashView emits true.
     */
    private lateinit var _splashScreen: SplashScreen
    private lateinit var _logoImageView: ImageView
    /**
     * Assigned only when languageContext emits; a null emission falls back to the activity itself.
     * The error dialog reads its strings through it.
     */
    private lateinit var _languageContext: Context

    /**
     * InlinedApi is suppressed for the Build.VERSION_CODES.S comparisons below.
     */
    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Below Android 12 the app theme is applied by hand before the splash is installed and
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            setTheme(R.style.Theme_ExperienceTrindadePorto)
        }
        // installSplashScreen must run before super.onCreate; the condition that always returns
        // true keeps the splash drawn until hideSplashView replaces it with one that returns
        // false.
        _splashScreen = installSplashScreen()
        _splashScreen.setKeepOnScreenCondition { true }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Runs after setContentView because configureSplashScreenView looks up the logo view in
        // the inflated layout.
        configureSplashScreenView()
        configureSplashViewModel()

        // Below Android 12 the view model is told at once that the splash was hidden, and
        // configureSplashScreen adds no exit animation there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            _splashViewModel.splashScreenHidden()
        }
    }

    /**
     * Only on Android 12 and up, this fades the system splash view out over 350 ms and removes it
     * when the fade ends; on earlier versions it does nothing.
     */
    private fun configureSplashScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            _splashScreen.setOnExitAnimationListener { splashScreenView ->
                splashScreenView.view.animate()
                    .setDuration(350L)
                    .alpha(0f)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // remove() detaches the faded splash view; the cancel handler does not
                            // call it.
                            splashScreenView.remove()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}

                    }).start()
            }
        }
    }

    private fun configureSplashScreenView() {
        // Glide loads the logo into the splash layout's image view with a cross-fade.
        _logoImageView = findViewById(R.id.splash_activity_logo)
        Glide.with(_logoImageView.context)
            .load(R.drawable.splash_activity_logo_black)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(_logoImageView)
    }

    private fun configureSplashViewModel() {
        // The factory gets every use case from BaseApplication; ViewModelProvider returns the same
        // instance across configuration changes of this activity.
        _splashViewModel = ViewModelProvider(
            this,
            SplashViewModelFactory(
                BaseApplication.getCurrentLanguageContextUseCase,
                BaseApplication.getAppSettingsUseCase,
                BaseApplication.configureAppSettingsUseCase,
                BaseApplication.configureInitialAppDataUseCase,
                BaseApplication.getCurrentUserUseCase,
                BaseApplication.createUserUseCase,
                BaseApplication.restoreCurrentUserAppSettingsUseCase,
                BaseApplication.getUserDownloadsUseCase,
                BaseApplication.initializeApplicationDataUseCase
            )
        )[SplashViewModel::class.java]

        lifecycleScope.launch {
            // CREATED-scoped collectors keep running while the activity is stopped, so the
            // language context and splash state are tracked before the activity is visible.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _splashViewModel.languageContext.collectLatest {
                    // A null context falls back to the activity, so later getString calls still
                    // resolve.
                    _languageContext = it ?: this@SplashActivity
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _splashViewModel.configureSplashView.collectLatest {
                    // Acts only on true: it sets the exit animation, then reports back so the view
                    // model can clear the flag.
                    if (it) {
                        configureSplashScreen()
                        _splashViewModel.splashScreenConfigured()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _splashViewModel.hideSplashView.collectLatest {
                    if (it) {
                        // Switching the condition to false lets the system splash exit, which on
                        // Android 12 and up runs the fade set in configureSplashScreen.
                        _splashScreen.setKeepOnScreenCondition { false }
                        _splashViewModel.splashScreenHidden()
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Dialogs and navigation are collected only while STARTED, so fragment transactions
            // and startActivity happen while the activity is visible; collection restarts on each
            // start, which can deliver the current message again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _splashViewModel.presentMessage.collectLatest { messagesModel ->
                    messagesModel?.let { message ->
                        when (message.messageType) {
                            MessageType.CREATE_NEW_USER -> showCreateNewUserMessage()
                            MessageType.APPLICATION_ERROR -> showApplicationErrorMessage()
                            else -> {}
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _splashViewModel.navigate.collectLatest {
                    // A null value means no navigation is pending.
                    it?.let { navigationData ->
                        when (navigationData.navigateTo) {
                            NavigateTo.DATA_CONFIGURATION_ACTIVITY -> {
                                startActivity(Intent(this@SplashActivity, DataConfigurationActivity::class.java))
                                // finish removes the splash from the back stack, and the
                                // overridePendingTransition call after it sets the slide animation
                                // for this switch.
                                finish()
                                overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
                            }
                            NavigateTo.MAIN_ACTIVITY -> {
                                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                                finish()
                                overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
                            }
                            NavigateTo.CLOSE_APPLICATION -> {
                                // Closing only finishes this activity, with the default
                                // transition.
                                finish()
                            }
                            else -> {}
                        }
                        // Reported after every non-null target, including ones matched by else, so
                        // the view model can reset the request.
                        _splashViewModel.navigationConcluded()
                    }
                }
            }
        }
    }

    /**
     * Shows the create-user confirmation once; the positive button calls
     * createNewUserMessageAccepted and the negative button calls createNewUserMessageDenied.
     */
    private fun showCreateNewUserMessage() {
        val tag = CREATE_NEW_USER_DIALOG
        // If no dialog with the tag exists, a new one is built with text from the activity's own
        // resources and shown.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            ConfirmationDialog.newInstance(
                getString(R.string.create_new_user_message),
                getString(R.string.positive_btn),
                getString(R.string.negative_btn)
            ).apply {
                setOnPositiveButtonClickListener(object : ConfirmationDialog.OnPositiveButtonClickListener {
                    override fun onButtonClicked() {
                        _splashViewModel.createNewUserMessageAccepted()
                    }
                })
                setOnNegativeButtonClickListener(object : ConfirmationDialog.OnNegativeButtonClickListener {
                    override fun onButtonClicked() {
                        _splashViewModel.createNewUserMessageDenied()
                    }
                })
            }.show(supportFragmentManager, tag)
        } else {
            (supportFragmentManager.findFragmentByTag(tag) as ConfirmationDialog).apply {
                // An existing dialog, such as one restored by the fragment manager, gets both
                // listeners set again, and then its Dialog is shown again if it has one.
                setOnPositiveButtonClickListener(object : ConfirmationDialog.OnPositiveButtonClickListener {
                    override fun onButtonClicked() {
                        _splashViewModel.createNewUserMessageAccepted()
                    }
                })
                setOnNegativeButtonClickListener(object : ConfirmationDialog.OnNegativeButtonClickListener {
                    override fun onButtonClicked() {
                        _splashViewModel.createNewUserMessageDenied()
                    }
                })
            }.dialog?.show()
        }
    }

    /**
     * Uses the same find-or-create flow as the create-user dialog, with one leave button that
     * calls applicationErrorMessageAccepted; its text is read from _languageContext.
     */
    private fun showApplicationErrorMessage() {
        val tag = APPLICATION_ERROR_DIALOG
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            InformativeDialog.newInstance(
                _languageContext.getString(R.string.unexpected_error_message),
                _languageContext.getString(R.string.leave_application_btn)
            ).apply {
                    setOnNeutralButtonClickListener(object : InformativeDialog.OnNeutralButtonClickListener {
                        override fun onButtonClicked() {
                            _splashViewModel.applicationErrorMessageAccepted()
                        }
                    })
                }.show(
                supportFragmentManager,
                tag
            )
        } else {
            (supportFragmentManager.findFragmentByTag(tag) as InformativeDialog).apply {
                // The existing dialog gets the neutral listener set again before its Dialog is
                // shown.
                setOnNeutralButtonClickListener(object : InformativeDialog.OnNeutralButtonClickListener {
                    override fun onButtonClicked() {
                        _splashViewModel.applicationErrorMessageAccepted()
                    }
                })
            }.dialog?.show()
        }
    }
}
