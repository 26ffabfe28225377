/*
 * Shows the credits page: a collapsing toolbar whose title fades between its expanded and
 * collapsed forms, an organization description built from parsed HTML, and a block of open-source
 * license texts. onCreate binds the views, builds CreditsViewModel through
 * CreditsViewModelFactory, and launches coroutines that collect the view model's state flows and
 * turn each value into UI changes. Strings and dp conversions go through _languageContext rather
 * than the activity, so the toolbar listener, license setter and error dialog all depend on the
 * language collector having set that field first. The view model publishes organization info only
 * after it has stored a language context. Home presses and the error dialog's button are forwarded
 * to the view model, and the activity calls navigationCompleted after it acts on each navigation
 * event.
 */
package com.zalnobex.experience_trindade_porto.ui.credits

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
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
import com.zalnobex.experience_trindade_porto.ui.credits.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.credits.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.util.DimensionsHelper
import com.zalnobex.experience_trindade_porto.ui.util.HtmlParser
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Tag under which the unexpected-error dialog is registered in the fragment manager, so
 * showUnexpectedError can find an existing instance instead of adding a second one.
 */
private const val UNEXPECTED_ERROR_DIALOG: String = "com.zalnobex.experience_trindade_porto.ui.credits.unexpected_error_dialog"

/**
 * Collapse threshold: once the app bar has scrolled up by more than this many dp, converted to
 * pixels, the toolbar shows its collapsed title.
 */
private const val OFFSET_TOOLBAR_IN_DP: Float = 56f

class CreditsActivity : AppCompatActivity() {

    private lateinit var _appBarLayout: AppBarLayout
    private lateinit var _collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var _collapsingToolbarContentLayout: RelativeLayout
    private lateinit var _collapsingToolbarMainTitleTextView: TextView
    private lateinit var _collapsingToolbarTitleTextView: TextView
    private lateinit var _toolbar: Toolbar
    private lateinit var _toolbarTitleTextView: TextView
    private lateinit var _descriptionLayout: LinearLayout
    private lateinit var openSourceLicensesTitleTV: TextView
    private lateinit var openSourceRetrofitTV: TextView
    private lateinit var openSourceOkHttpTV: TextView
    private lateinit var openSourceGsonTV: TextView
    private lateinit var openSourceGlideTV: TextView
    private lateinit var openSourceGlideTransformationsTV: TextView
    private lateinit var openSourcePageIndicatorTV: TextView
    private lateinit var openSourceJSoupTV: TextView
    lateinit var _loadingView: LoadingView

    /**
     * Source of every localized string and of the dp conversions; it holds the view model's
     * language context, or the activity itself when that context is null.
     */
    lateinit var _languageContext: Context
    /**
     * Each flag records which toolbar state was last animated, so the offset listener starts a
     * fade only once per crossing and not on every scroll callback.
     */
    private var _updateExpandedToolbar = false
    private var _updateCollapsedToolbar = false

    lateinit var _creditsViewModel: CreditsViewModel

    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private var _onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credits)

        //  Get objects from layout.
        _appBarLayout = findViewById(R.id.activity_credits_app_bar_layout)
        _collapsingToolbarLayout = findViewById(R.id.activity_credits_collapsing_toolbar_layout)
        _collapsingToolbarContentLayout =
            findViewById(R.id.activity_credits_collapsing_toolbar_content)
        _collapsingToolbarMainTitleTextView =
            findViewById(R.id.activity_credits_collapsing_toolbar_main_title)
        _collapsingToolbarTitleTextView =
            findViewById(R.id.activity_credits_collapsing_toolbar_title)
        _toolbar = findViewById(R.id.activity_credits_toolbar)
        _toolbarTitleTextView = findViewById(R.id.activity_credits_toolbar_title)
        _descriptionLayout = findViewById(R.id.activity_credits_description_layout)
        openSourceLicensesTitleTV = findViewById(R.id.activity_credits_open_source_licenses_title)
        openSourceRetrofitTV = findViewById(R.id.activity_credits_open_source_licenses_retrofit)
        openSourceOkHttpTV = findViewById(R.id.activity_credits_open_source_licenses_okhttp)
        openSourceGsonTV = findViewById(R.id.activity_credits_open_source_licenses_gson)
        openSourceGlideTV = findViewById(R.id.activity_credits_open_source_licenses_glide)
        openSourceGlideTransformationsTV = findViewById(R.id.activity_credits_open_source_licenses_glide_transformations)
        openSourcePageIndicatorTV = findViewById(R.id.activity_credits_open_source_licenses_page_indicator)
        openSourceJSoupTV = findViewById(R.id.activity_credits_open_source_licenses_jsoup)
        _loadingView = findViewById(R.id.activity_credits_loading_view)

        //  Setup Toolbar.
        setSupportActionBar(_toolbar)
        // The up indicator reports android.R.id.home, which onOptionsItemSelected passes to the
        // view model as a request to return to the main activity.
        supportActionBar?.let { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back_dark_gray_24_4dp)
        }

        //  Toggle Expanded Toolbar and Collapsed Toolbar.
        _onOffsetChangedListener =
            AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, verticalOffset: Int ->
                if (verticalOffset > -DimensionsHelper.convertDpToPixel(_languageContext, OFFSET_TOOLBAR_IN_DP)) {
                    // Setting one flag and clearing the other lets the next crossing in either
                    // direction start its animation once again.
                    if (!_updateExpandedToolbar) {
                        _updateExpandedToolbar = true
                        _updateCollapsedToolbar = false
                        // Expanded state: over 250 ms the small toolbar title fades out while the
                        // large collapsing content fades in.
                        _toolbarTitleTextView.animate()
                            .setDuration(250)
                            .alpha(0f)
                            .start()
                        _collapsingToolbarContentLayout.animate()
                            .setDuration(250)
                            .alpha(1f)
                            .start()
                    }
                } else {
                    if (!_updateCollapsedToolbar) {
                        _updateExpandedToolbar = false
                        _updateCollapsedToolbar = true
                        // Collapsed state reverses the fades: the small toolbar title appears and
                        // the large content disappears.
                        _toolbarTitleTextView.animate()
                            .setDuration(250)
                            .alpha(1f)
                            .start()
                        _collapsingToolbarContentLayout.animate()
                            .setDuration(250)
                            .alpha(0f)
                            .start()
                    }
                }
            }
        _appBarLayout.addOnOffsetChangedListener(_onOffsetChangedListener)

        //  Hide LoadingView.
        _loadingView.hide(false)

        //  Instance ViewModel.
        val creditsViewModelFactory = CreditsViewModelFactory(
            _getCurrentLanguageContextUseCase = BaseApplication.getCurrentLanguageContextUseCase,
            _getCurrentOrganizationUseCase = BaseApplication.getCurrentOrganizationUseCase
        )
        _creditsViewModel =
            ViewModelProvider(this, creditsViewModelFactory)[CreditsViewModel::class.java]

        //  Observe LanguageContext
        lifecycleScope.launch {
            // Collected from CREATED rather than STARTED so the context stays current for as long
            // as the activity exists, and the toolbar texts are set again for each new context.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _creditsViewModel.languageContext.collectLatest { context ->
                    _languageContext = context ?: this@CreditsActivity
                    setToolbarTextViews()
                }
            }
        }

        //  Observe Loading State.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null loading state, the view model's initial value, is treated the same as not
                // loading.
                _creditsViewModel.loading.collectLatest { loadingState ->
                    loadingState?.let {
                        if (loadingState.isLoading) {
                            _loadingView.show(true)
                        } else {
                            _loadingView.hide(false)
                        }
                    } ?: _loadingView.hide(false)
                }
            }
        }

        //  Observe View Messages that need to be showed to the user.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The StateFlow keeps the message until the dialog is accepted, so collecting it
                // again after a restart calls showUnexpectedError again, and that call reuses the
                // dialog found by its tag.
                _creditsViewModel.presentMessage.collectLatest { presentMessage ->
                    presentMessage?.let {
                        when (it.messageType) {
                            MessageType.UNEXPECTED_ERROR -> {
                                showUnexpectedError()
                            }
                        }
                    }
                }
            }
        }

        //  Observe activity navigation.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _creditsViewModel.navigate.collectLatest { navigate ->
                    navigate?.let {
                        when (navigate.navigateTo) {
                            NavigateTo.MAIN_ACTIVITY -> {
                                // Finishing with a left-to-right slide returns the user to the
                                // previous screen.
                                finish()
                                overridePendingTransition(
                                    R.anim.slide_in_left_to_right,
                                    R.anim.slide_out_left_to_right
                                )
                            }
                        }
                        // Resetting the navigation state to null keeps the same event from being
                        // handled again when the flow is collected anew.
                        _creditsViewModel.navigationCompleted()
                    }
                }
            }
        }

        //  Observe Organization info.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _creditsViewModel.organization.collectLatest { organization ->
                    organization?.let {
                        // The description arrives as HTML and is split into title and paragraph
                        // elements; license texts are filled in only after organization info has
                        // arrived.
                        setDescription(HtmlParser.parseHtml(it.description))
                        setOpenSourceLicenses()
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only for the home item, which the view model consumes; every other item
        // returns false.
        return _creditsViewModel.optionsItemSelected(item.itemId)
    }

    override fun onDestroy() {
        // Removes the listener before calling super so the app bar no longer holds a reference to
        // the activity's fields.
        _appBarLayout.removeOnOffsetChangedListener(_onOffsetChangedListener)
        _onOffsetChangedListener = null
        super.onDestroy()
    }

    /**
     * Clears the built-in titles so only the custom text views display the title; both get the
     * same localized string.
     */
    fun setToolbarTextViews() {
        _collapsingToolbarLayout.title = ""
        _collapsingToolbarTitleTextView.text = _languageContext.getString(R.string.credits_activity_title)
        _toolbar.title = ""
        _toolbarTitleTextView.text = _languageContext.getString(R.string.credits_activity_title)
    }

    fun setDescription(textElements: MutableList<HtmlParser.TextElement>) {
        // Clears old children so a new organization value rebuilds the list instead of appending
        // to it.
        _descriptionLayout.removeAllViews()

        // Title margins depend on position: for the elements title, paragraph, title the top
        // margins are 0, 0 and 24 dp, because only the first child gets 0 and paragraphs always
        // get 0.
        textElements.forEach { textElement ->
            val textView = if (textElement.type == HtmlParser.TextElementType.TITLE) {
                (LayoutInflater.from(this)
                    .inflate(R.layout.view_credits_title, _descriptionLayout, false) as TextView)
                    .also { _textView ->
                        (_textView.layoutParams as LinearLayout.LayoutParams).topMargin =
                            DimensionsHelper.convertDpToPixel(
                                context = this,
                                dp = if (_descriptionLayout.childCount == 0) 0f else 24f
                            )
                        _textView.text = textElement.text
                    }
            } else if (textElement.type == HtmlParser.TextElementType.PARAGRAPH) {
                (LayoutInflater.from(this)
                    .inflate(R.layout.view_credits_paragraph, _descriptionLayout, false) as TextView)
                    .also { _textView ->
                        (_textView.layoutParams as LinearLayout.LayoutParams).topMargin =
                            DimensionsHelper.convertDpToPixel(context = this, dp = 0f)
                        // LinkMovementMethod makes links inside paragraph text respond to taps.
                        _textView.movementMethod = LinkMovementMethod.getInstance()
                        _textView.text = textElement.text
                    }
            } else {
                // Any other element type still adds an empty TextView, so the layout gets one
                // child per element.
                TextView(this)
            }

            _descriptionLayout.addView(textView)
        }
    }

    fun setOpenSourceLicenses() {
        openSourceLicensesTitleTV.text = _languageContext.getString(R.string.credits_activity_open_source_licenses_title)
        // API 24 and above use the overload that takes a mode flag; older versions use the
        // single-argument form. Both render the license string resources as HTML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openSourceRetrofitTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_retrofit), Html.FROM_HTML_MODE_LEGACY)
            openSourceOkHttpTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_okhttp), Html.FROM_HTML_MODE_LEGACY)
            openSourceGsonTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_gson), Html.FROM_HTML_MODE_LEGACY)
            openSourceGlideTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_glide), Html.FROM_HTML_MODE_LEGACY)
            openSourceGlideTransformationsTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_glide_transformations), Html.FROM_HTML_MODE_LEGACY)
            openSourcePageIndicatorTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_page_indicator), Html.FROM_HTML_MODE_LEGACY)
            openSourceJSoupTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_jsoup), Html.FROM_HTML_MODE_LEGACY)
        } else {
            openSourceRetrofitTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_retrofit))
            openSourceOkHttpTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_okhttp))
            openSourceGsonTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_gson))
            openSourceGlideTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_glide))
            openSourceGlideTransformationsTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_glide_transformations))
            openSourcePageIndicatorTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_page_indicator))
            openSourceJSoupTV.text = Html.fromHtml(_languageContext.getString(R.string.credits_activity_open_source_licenses_jsoup))
        }
    }

    fun showUnexpectedError() {
        // Looks for a dialog already registered under the tag, such as one restored by the
        // fragment manager.
        var unexpectedErrorDialog = supportFragmentManager.findFragmentByTag(
            UNEXPECTED_ERROR_DIALOG
        )
        // A new listener is built on each call, so whichever dialog is shown reports to this
        // activity's view model.
        val onNeutralButtonClickListener =
            object : InformativeDialog.OnNeutralButtonClickListener {
                override fun onButtonClicked() {
                    _creditsViewModel.unexpectedErrorMessageAccepted()
                }
            }
        // No dialog exists yet: a new one is created with localized texts and shown under the tag.
        if (unexpectedErrorDialog == null) {
            unexpectedErrorDialog = InformativeDialog.newInstance(
                message = _languageContext.getString(R.string.unexpected_error_message),
                neutralBtn = _languageContext.getString(R.string.neutral_btn)
            )
            unexpectedErrorDialog.apply {
                this.setOnNeutralButtonClickListener(onNeutralButtonClickListener)
            }
            unexpectedErrorDialog.show(
                supportFragmentManager,
                UNEXPECTED_ERROR_DIALOG
            )
        } else {
            (unexpectedErrorDialog as InformativeDialog).apply {
                // Reattaching the listener to a found dialog routes its button to the current view
                // model.
                this.setOnNeutralButtonClickListener(onNeutralButtonClickListener)
            }
            // Shows the existing Dialog again; if the fragment has no Dialog, nothing is shown.
            unexpectedErrorDialog.dialog?.show()
        }
    }
}
