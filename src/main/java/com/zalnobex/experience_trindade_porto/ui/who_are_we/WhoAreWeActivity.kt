/*
 * Shows an organization's description as a column of styled text views under a collapsing app bar,
 * with a view model supplying all data. onCreate binds the views, installs an app-bar offset
 * listener that cross-fades two titles, and builds the view model from application-level use
 * cases. It then launches collectors on the view model's flows for language context, loading,
 * messages, navigation and organization. Several paths read _languageContext, which only the
 * language collector assigns. Navigation events are acknowledged back to the view model, and the
 * error dialog is found again by tag instead of being recreated.
 */
package com.zalnobex.experience_trindade_porto.ui.who_are_we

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
import com.zalnobex.experience_trindade_porto.ui.util.DimensionsHelper
import com.zalnobex.experience_trindade_porto.ui.util.HtmlParser
import com.zalnobex.experience_trindade_porto.ui.who_are_we.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.who_are_we.state.NavigateTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collapse threshold in dp; the listener converts it to pixels on every offset callback and
 * compares it with the negated threshold, because verticalOffset goes negative as the bar
 * collapses.
 */
private const val OFFSET_TOOLBAR_IN_DP = 56F
/**
 * Fragment tag used to find an already shown error dialog, for example one the fragment manager
 * restored, so a second copy is not added.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.who_are_we.unexpected_error_dialog"

class WhoAreWeActivity : AppCompatActivity() {

    private lateinit var _appBarLayout: AppBarLayout

    private lateinit var _collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var _collapsingToolbarContentLayout: RelativeLayout
    private lateinit var _collapsingToolbarMainTitleTextView: TextView
    private lateinit var _collapsingToolbarTitleTextView: TextView

    private lateinit var _toolbar: Toolbar
    private lateinit var _toolbarTitleTextView: TextView

    private lateinit var _descriptionLayout: LinearLayout

    internal lateinit var _loadingView: LoadingView

    private var _onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Together these flags make each cross-fade run once per change between collapsed and
     * expanded, not on every offset callback; both start false, so the first callback always
     * animates one way.
     */
    private var _updateCollapsedToolbar: Boolean = false
    private var _updateExpandedToolbar: Boolean = false

    internal lateinit var _languageContext: Context

    internal lateinit var _whoAreWeViewModel: WhoAreWeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_who_are_we)

        _appBarLayout = findViewById(R.id.activity_who_are_we_app_bar_layout)

        _collapsingToolbarLayout = findViewById(R.id.activity_who_are_we_collapsing_toolbar_layout)
        _collapsingToolbarContentLayout = findViewById(R.id.activity_who_are_we_collapsing_toolbar_content)
        _collapsingToolbarMainTitleTextView = findViewById(R.id.activity_who_are_we_collapsing_toolbar_main_title)
        _collapsingToolbarTitleTextView = findViewById(R.id.activity_who_are_we_collapsing_toolbar_title)

        _toolbar = findViewById(R.id.activity_who_are_we_toolbar)
        _toolbarTitleTextView = findViewById(R.id.activity_who_are_we_toolbar_title)

        _descriptionLayout = findViewById(R.id.activity_who_are_we_description_layout)

        _loadingView = findViewById(R.id.activity_who_are_we_loading_view)

        setSupportActionBar(_toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_dark_gray_24_4dp)
        }

        // Cross-fades the toolbar title and the collapsing content once the app bar moves past 56dp
        _onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset > -DimensionsHelper.convertDpToPixel(
                    _languageContext,
                    OFFSET_TOOLBAR_IN_DP
                )
            ) {
                // With a threshold of N pixels, an offset of 0 (fully expanded) or any value above
                // -N lands here; -N or lower goes to the collapsed branch.
                if (!_updateExpandedToolbar) {
                    _updateExpandedToolbar = true
                    _updateCollapsedToolbar = false

                    _toolbarTitleTextView.animate()
                        .setDuration(250L)
                        .alpha(0f)
                        .start()

                    _collapsingToolbarContentLayout.animate()
                        .setDuration(250L)
                        .alpha(1f)
                        .start()
                }
            } else {
                if (!_updateCollapsedToolbar) {
                    _updateExpandedToolbar = false
                    _updateCollapsedToolbar = true

                    _toolbarTitleTextView.animate()
                        .setDuration(250L)
                        .alpha(1f)
                        .start()

                    _collapsingToolbarContentLayout.animate()
                        .setDuration(250L)
                        .alpha(0f)
                        .start()
                }
            }
        }
        // Registration is undone in onDestroy.
        _appBarLayout.addOnOffsetChangedListener(_onOffsetChangedListener)

        // Starts hidden until the view model emits a loading state.
        _loadingView.hide(false)

        val whoAreWeViewModelFactory = WhoAreWeViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase,
            BaseApplication.getCurrentOrganizationUseCase
        )
        // ViewModelProvider returns the existing instance after a configuration change, so the
        // factory is used only when none exists yet.
        _whoAreWeViewModel = ViewModelProvider(this, whoAreWeViewModelFactory).get(WhoAreWeViewModel::class.java)

        lifecycleScope.launch {
            // Runs from CREATED, unlike the other collectors, so language changes are applied even
            // while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Falls back to the activity itself when the view model has no language context;
                // the assignment must come before setToolbarTextViews, which reads it.
                _whoAreWeViewModel.languageContext.collectLatest { languageContext ->
                    _languageContext = languageContext ?: this@WhoAreWeActivity
                    setToolbarTextViews()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null loading state is handled like "not loading" and hides the view.
                _whoAreWeViewModel.loading.collectLatest { loading ->
                    loading?.run {
                        if (isLoading)
                            _loadingView.show(true)
                        else
                            _loadingView.hide(false)
                    } ?: run {
                        _loadingView.hide(false)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only UNEXPECTED_ERROR produces UI; every other message type is ignored here.
                _whoAreWeViewModel.presentMessage.collectLatest { presentMessage ->
                    presentMessage?.run {
                        when (messageType) {
                            MessageType.UNEXPECTED_ERROR -> {
                                showUnexpectedError()
                            }
                            else -> { }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any non-null event is acknowledged through navigationCompleted after the when,
                // including types this block does not handle.
                _whoAreWeViewModel.navigate.collectLatest { navigate ->
                    navigate?.run {
                        when (navigateTo) {
                            NavigateTo.MAIN_ACTIVITY -> {
                                finish()
                                // Called right after finish so the slide animation replaces the
                                // default exit transition.
                                overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right)
                            }
                            else -> { }
                        }
                        _whoAreWeViewModel.navigationCompleted()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _whoAreWeViewModel.organization.collectLatest { organizationInfo ->
                    organizationInfo?.run {
                        // Splits the HTML description into title and paragraph elements, which
                        // setDescription turns into views.
                        val parsedDescription = HtmlParser.parseHtml(description)
                        setDescription(parsedDescription)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu handling, including the home-as-up button, goes to the view model; its return value
        // tells the framework whether the item was consumed.
        return _whoAreWeViewModel.optionsItemSelected(item.itemId)
    }

    override fun onDestroy() {
        // Removes the listener and drops the field, which holds the lambda that refers back to
        // this activity.
        _appBarLayout.removeOnOffsetChangedListener(_onOffsetChangedListener)
        _onOffsetChangedListener = null

        super.onDestroy()
    }

    internal fun setToolbarTextViews() {
        // Empty built-in titles leave only the custom TextViews showing text, so the alpha
        // cross-fade is the only visible title change.
        _collapsingToolbarLayout.title = ""
        _collapsingToolbarTitleTextView.text = _languageContext.getString(R.string.who_are_we_activity_title)

        _toolbar.title = ""
        _toolbarTitleTextView.text = _languageContext.getString(R.string.who_are_we_activity_title)
    }

    internal fun setDescription(textElements: List<HtmlParser.TextElement>) {
        // Clearing first means a later organization emission replaces the views instead of
        // appending to them.
        _descriptionLayout.removeAllViews()

        textElements.forEach { textElement ->
            val textView = if (textElement.type == HtmlParser.TextElementType.TITLE) {
                // Inflated with the parent for LinearLayout params but not attached; the top
                // margin is 0dp when no child exists yet and 24dp otherwise, so the first element
                // sits flush and later titles are spaced from the text above.
                val titleView = LayoutInflater.from(this).inflate(
                    R.layout.view_who_are_we_title,
                    _descriptionLayout,
                    false
                ) as TextView
                (titleView.layoutParams as LinearLayout.LayoutParams).topMargin = DimensionsHelper.convertDpToPixel(
                    this,
                    if (_descriptionLayout.childCount == 0) 0f else 24f
                ).toInt()
                titleView.text = textElement.text
                titleView
            } else if (textElement.type == HtmlParser.TextElementType.PARAGRAPH) {
                // Paragraphs get a 0dp top margin whatever their position.
                val paragraphView = LayoutInflater.from(this).inflate(
                    R.layout.view_who_are_we_paragraph,
                    _descriptionLayout,
                    false
                ) as TextView
                (paragraphView.layoutParams as LinearLayout.LayoutParams).topMargin = DimensionsHelper.convertDpToPixel(
                    this,
                    0f
                ).toInt()
                // Needed for link spans in the parsed text to respond to taps.
                paragraphView.movementMethod = LinkMovementMethod.getInstance()
                paragraphView.text = textElement.text
                paragraphView
            } else {
                // Any other element type adds an empty TextView, so one view is still added per
                // element.
                TextView(this)
            }

            _descriptionLayout.addView(textView)
        }
    }

    internal fun showUnexpectedError() {
        val dialogTag = UNEXPECTED_ERROR_DIALOG
        // Looked up by tag because a dialog shown earlier can survive recreation of the activity.
        val dialogFragment = supportFragmentManager.findFragmentByTag(dialogTag)
        // Built on every call and attached in both branches, so a dialog found by tag also reports
        // back to the current view model.
        val onButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _whoAreWeViewModel.unexpectedErrorMessageAccepted()
            }
        }
        // No dialog yet: strings come from the language context, and the dialog is shown under the
        // tag so the next call finds it.
        if (dialogFragment == null) {
            val unexpectedErrorMessage = _languageContext.getString(R.string.unexpected_error_message)
            val buttonNeutralLabel = _languageContext.getString(R.string.neutral_btn)
            (InformativeDialog.newInstance(
                unexpectedErrorMessage,
                buttonNeutralLabel
            ) as InformativeDialog).also {
                it.setOnNeutralButtonClickListener(onButtonClickListener)
            }.show(supportFragmentManager, dialogTag)
        } else {
            (dialogFragment as InformativeDialog).also {
                it.setOnNeutralButtonClickListener(onButtonClickListener)
            }.dialog?.show()
        }
    }
}
