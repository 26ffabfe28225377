/*
 * Shows the organization information screen, with a collapsing app bar header and a description
 * built from parsed HTML. onCreate binds the views and installs the app bar offset listener. It
 * then builds the view model through its factory and launches collectors for the view model's
 * flows: language context from CREATED, and loading, message, navigation and organization from
 * STARTED. Localized strings are read through the lateinit languageContext, which the
 * language-context collector assigns. The error dialog's button calls
 * unexpectedErrorMessageAccepted, which requests navigation. The navigation collector then
 * finishes the activity and acknowledges with navigationCompleted.
 */
package com.zalnobex.experience_trindade_porto.ui.information

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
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
import com.zalnobex.experience_trindade_porto.ui.information.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.information.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.util.DimensionsHelper
import com.zalnobex.experience_trindade_porto.ui.util.HtmlParser
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch


/**
 * Collapse threshold in dp, converted to pixels and compared with the negative vertical offset. If
 * it converts to 112 px, an offset of -100 counts as expanded and -120 as collapsed.
 */
private const val OFFSET_TOOLBAR_IN_DP = 56f

class InformationActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate from ViewModelProvider, and read by every collector and option handler.
     */
    internal lateinit var informationViewModel: InformationViewModel

    /**
     * Set from the view model's language context, or to the activity itself when that emits null.
     * All on-screen strings and the offset listener's dp conversion read it.
     */
    lateinit var languageContext: Context

    private lateinit var appBarLayout: AppBarLayout
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * This flag and updateCollapsedToolbar record which state was last animated, so the listener
     * animates only on a transition and not on every offset callback. Both start false, so the
     * first callback always animates.
     */
    private var updateExpandedToolbar = false
    private var updateCollapsedToolbar = false

    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var collapsingToolbarContentLayout: RelativeLayout
    private lateinit var collapsingToolbarMainTitleTextView: TextView
    private lateinit var collapsingToolbarTitleTextView: TextView

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitleTextView: TextView

    private lateinit var descriptionLayout: LinearLayout

    lateinit var loadingView: LoadingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below can find views.
        setContentView(R.layout.activity_information)

        appBarLayout = findViewById(R.id.activity_information_app_bar_layout)

        collapsingToolbarLayout = findViewById(R.id.activity_information_collapsing_toolbar_layout)
        collapsingToolbarContentLayout =
            findViewById(R.id.activity_information_collapsing_toolbar_content)
        collapsingToolbarMainTitleTextView =
            findViewById(R.id.activity_information_collapsing_toolbar_main_title)
        collapsingToolbarTitleTextView =
            findViewById(R.id.activity_information_collapsing_toolbar_title)

        toolbar = findViewById(R.id.activity_information_toolbar)
        toolbarTitleTextView = findViewById(R.id.activity_information_toolbar_title)

        descriptionLayout = findViewById(R.id.activity_information_description_layout)

        loadingView = findViewById(R.id.activity_information_loading_view)

        // Registering the toolbar as the action bar routes its up button to onOptionsItemSelected
        // as android.R.id.home.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_dark_gray_24_4dp)

        // Cross-fade the toolbar title and the expanded header once the app bar collapses past 56dp
        onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset > -DimensionsHelper.convertDpToPixel(
                    languageContext, OFFSET_TOOLBAR_IN_DP
                )
            ) {
                // Skips the animation when the expanded state is already shown.
                if (updateExpandedToolbar.not()) {
                    updateExpandedToolbar = true
                    updateCollapsedToolbar = false

                    // Fades the toolbar title out and the expanded header in over 250 ms.
                    toolbarTitleTextView.animate().setDuration(250L).alpha(0f).start()
                    collapsingToolbarContentLayout.animate().setDuration(250L).alpha(1f)
                        .start()
                }
            } else {
                // Skips the animation when the collapsed state is already shown.
                if (updateCollapsedToolbar.not()) {
                    updateExpandedToolbar = false
                    updateCollapsedToolbar = true

                    toolbarTitleTextView.animate().setDuration(250L).alpha(1f).start()
                    collapsingToolbarContentLayout.animate().setDuration(250L).alpha(0f)
                        .start()
                }
            }
        }
        // Registered here and removed in onDestroy.
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener)

        // Starts hidden without animation. The view model's initial Loading(true) shows it once
        // the STARTED collector runs.
        loadingView.hide(animate = false)

        val factory = InformationViewModelFactory(
            _getCurrentLanguageContextUseCase = BaseApplication.getCurrentLanguageContextUseCase,
            _getCurrentOrganizationUseCase = BaseApplication.getCurrentOrganizationUseCase
        )

        // ViewModelProvider hands back the existing instance across configuration changes, so the
        // factory only runs on first creation.
        informationViewModel =
            ViewModelProvider(this, factory)[InformationViewModel::class.java]

        lifecycleScope.launch {
            // CREATED keeps the language context updating while the activity is stopped. Each
            // emission re-localizes the toolbar titles.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                informationViewModel.languageContext.collectLatest {
                    languageContext = it ?: this@InformationActivity
                    setToolbarTextViews()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null state or isLoading false both hide the loading view.
                informationViewModel.loading.collectLatest { loadingState ->
                    if (loadingState?.isLoading == true) {
                        loadingView.show(animate = true)
                    } else {
                        loadingView.hide(animate = false)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The message stays in the StateFlow until unexpectedErrorMessageAccepted clears
                // it. Each restart re-collects it and calls showUnexpectedError again, which is
                // why that method reuses an existing dialog.
                informationViewModel.presentMessage.collectLatest { messageState ->
                    if (messageState != null) {
                        when (messageState.messageType) {
                            MessageType.UNEXPECTED_ERROR -> {
                                showUnexpectedError()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                informationViewModel.navigate.collectLatest { navigateState ->
                    if (navigateState != null) {
                        when (navigateState.navigateTo) {
                            NavigateTo.MAIN_ACTIVITY -> {
                                // Closing the activity returns to the previous screen. The
                                // transition below replaces the default animation with a
                                // left-to-right slide.
                                finish()
                                overridePendingTransition(
                                    R.anim.slide_in_left_to_right,
                                    R.anim.slide_out_left_to_right
                                )
                            }
                            else -> {
                            }
                        }
                        // Called for every non-null state. It resets navigation to null so a later
                        // collection does not act on the same request twice.
                        informationViewModel.navigationCompleted()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                informationViewModel.organization.collectLatest {
                    if (it != null) {
                        // Only non-null organizations are shown. The HTML description is parsed
                        // into title and paragraph elements.
                        setDescription(HtmlParser.parseHtml(it.description))
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only for the up button, which the view model turns into a navigation
        // request.
        return informationViewModel.optionsItemSelected(item.itemId)
    }

    override fun onDestroy() {
        // Unregisters the listener that onCreate added.
        appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener)
        onOffsetChangedListener = null
        super.onDestroy()
    }

    fun setToolbarTextViews() {
        // The built-in titles are cleared, and the localized title goes into the custom text views
        // that the offset listener fades.
        collapsingToolbarLayout.title = ""
        collapsingToolbarTitleTextView.text =
            languageContext.getString(R.string.information_activity_title)

        toolbar.title = ""
        toolbarTitleTextView.text =
            languageContext.getString(R.string.information_activity_title)
    }

    /**
     * Rebuilds the description as one view per element. Titles get a 24 dp top margin unless they
     * are the first child. Paragraphs get clickable links, and other element types become an empty
     * TextView. For example, [TITLE, PARAGRAPH, TITLE] gives margins of 0, 0 and 24 dp.
     */
    fun setDescription(textElements: List<HtmlParser.TextElement>) {
        // Clears views from an earlier emission so a new organization value does not append
        // duplicates.
        descriptionLayout.removeAllViews()

        for (textElement in textElements) {
            val childView = when {
                textElement.type == HtmlParser.TextElementType.TITLE -> {
                    val textView =
                        LayoutInflater.from(this).inflate(
                            R.layout.view_information_title, descriptionLayout, false
                        ) as TextView
                    val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
                    // childCount counts the views already added in this loop, so it is 0 only for
                    // the first element.
                    layoutParams.topMargin = when (descriptionLayout.childCount) {
                        0 -> DimensionsHelper.convertDpToPixel(this, 0f)
                        else -> DimensionsHelper.convertDpToPixel(this, 24f)
                    }
                    textView.text = textElement.text
                    textView
                }
                textElement.type == HtmlParser.TextElementType.PARAGRAPH -> {
                    val textView =
                        LayoutInflater.from(this).inflate(
                            R.layout.view_information_paragraph, descriptionLayout, false
                        ) as TextView
                    val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin = when (descriptionLayout.childCount) {
                        0 -> DimensionsHelper.convertDpToPixel(this, 0f)
                        else -> DimensionsHelper.convertDpToPixel(this, 0f)
                    }
                    // Lets links inside the paragraph text respond to taps.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                    textView.text = textElement.text
                    textView
                }
                else -> {
                    TextView(this)
                }
            }

            descriptionLayout.addView(childView)
        }
    }

    fun showUnexpectedError() {
        // A dialog with this tag may already exist, for example after the activity is recreated
        // while the error is pending.
        val fragment = supportFragmentManager
            .findFragmentByTag(UNEXPECTED_ERROR_DIALOG_TAG)
        val onNeutralButtonClickListener =
            object : InformativeDialog.OnNeutralButtonClickListener {
                override fun onButtonClicked() {
                    informationViewModel.unexpectedErrorMessageAccepted()
                }
            }

        // A new dialog gets the localized message and button label before it is shown under the
        // tag.
        if (fragment == null) {
            val unexpectedErrorMessage =
                languageContext.getString(R.string.unexpected_error_message)
            val neutralButtonLabel = languageContext.getString(R.string.neutral_btn)
            InformativeDialog.newInstance(
                message = unexpectedErrorMessage, neutralBtn = neutralButtonLabel
            ).apply {
                setOnNeutralButtonClickListener(onNeutralButtonClickListener)
            }.show(
                supportFragmentManager,
                UNEXPECTED_ERROR_DIALOG_TAG
            )
        } else {
            (fragment as InformativeDialog).apply {
                setOnNeutralButtonClickListener(onNeutralButtonClickListener)
                dialog?.show()
            }
        }
    }

    companion object {
        /**
         * Fragment tag used to find an existing error dialog instead of adding a second one.
         */
        private const val UNEXPECTED_ERROR_DIALOG_TAG =
            "com.zalnobex.experience_trindade_porto.ui.information.unexpected_error_dialog"
    }
}
