/*
 * Hosts the main screen: a toolbar, a side drawer menu, a loading view, two fragment containers
 * and several dialogs, all driven by MainViewModel. User input (drawer drags, menu clicks, back
 * presses, toolbar items, fragment and dialog callbacks) is forwarded to the view model, and
 * coroutines started in onCreate collect its state and call back into the internal methods here to
 * open menus, show or remove fragments, show messages and start other activities. Fragments and
 * dialogs are looked up by tag before being created, so an instance the FragmentManager already
 * holds, for example after recreation, is reused and gets fresh listeners. _mainViewModel must be
 * assigned in onCreate before any listener fires, and _languageContext must be set before any
 * message is built.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.audio_description.AudioDescriptionActivity
import com.zalnobex.experience_trindade_porto.ui.credits.CreditsActivity
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.ConfirmationDialog
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.favorites.FavoritesActivity
import com.zalnobex.experience_trindade_porto.ui.information.InformationActivity
import com.zalnobex.experience_trindade_porto.ui.item_search.ItemSearchFragment
import com.zalnobex.experience_trindade_porto.ui.settings.SettingsActivity
import com.zalnobex.experience_trindade_porto.ui.tour_details.TourDetailsFragment
import com.zalnobex.experience_trindade_porto.ui.tour_list.TourListFragment
import com.zalnobex.experience_trindade_porto.ui.who_are_we.WhoAreWeActivity

import kotlinx.coroutines.launch

/**
 * Tags for findFragmentByTag; each identifies one fragment or dialog, so a second show call finds
 * the existing instance instead of adding a duplicate.
 */
private const val TOUR_LIST_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.main.tour_list_fragment"
private const val TOUR_DETAILS_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.main.tour_details_fragment"
private const val ITEM_SEARCH_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.main.item_search_fragment"
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.main.unexpected_error_dialog"
private const val LEAVE_APPLICATION_DIALOG = "com.zalnobex.experience_trindade_porto.ui.main.leave_application_dialog"

class MainActivity : AppCompatActivity() {

    // Members -----------------------------

    private lateinit var _toolbar: Toolbar

    private lateinit var _drawerLayout: DrawerLayout

    /**
     * Kept so onDestroy can remove the exact instance that onCreate registered.
     */
    private var _drawerListener: DrawerLayout.DrawerListener? = null

    /**
     * Internal, so module code outside this class, such as the collectors given this activity, can
     * reach it.
     */
    internal lateinit var _mainMenuView: MainMenuView

    internal lateinit var _loadingView: LoadingView

    private var _tourListFragment: Fragment? = null

    private var _tourDetailsFragment: Fragment? = null

    private var _itemSearchFragment: Fragment? = null

    internal lateinit var _mainViewModel: MainViewModel

    /**
     * Strings for toasts and dialogs are read from this context rather than from the activity, so
     * they follow the language it carries; being lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var _languageContext: Context

    /**
     * Holds the last toast so it can be cancelled before a new one is shown, instead of toasts
     * queuing up.
     */
    private var _toast: Toast? = null

    // Activity lifecycle -----------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        _toolbar = findViewById(R.id.activity_main_toolbar)
        _drawerLayout = findViewById(R.id.activity_main_drawer_layout)
        _mainMenuView = findViewById(R.id.activity_main_menu_view)
        _loadingView = findViewById(R.id.activity_main_loading_view)
        // Emptied so the action bar shows no default activity label next to the menu icon.
        _toolbar.title = ""
        setSupportActionBar(_toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The up arrow is replaced by a menu icon; tapping it arrives in onOptionsItemSelected
            // like any other item and is passed to the view model.
            it.setHomeAsUpIndicator(R.drawable.ic_menu_white_24_2dp)
        }
        // Reports only open and close to the view model; these callbacks run on the main thread
        // after onCreate returns, so _mainViewModel, assigned further down, is set by then.
        _drawerListener = object : DrawerLayout.DrawerListener {

            override fun onDrawerOpened(drawerView: View) {
                _mainViewModel.menuOpenedByDragging()
            }

            override fun onDrawerClosed(drawerView: View) {
                _mainViewModel.menuClosedByDragging()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Does nothing.
            }

            override fun onDrawerStateChanged(newState: Int) {
                // Does nothing.
            }
        }
        _drawerLayout.addDrawerListener(_drawerListener!!)
        _mainMenuView.setOnMainMenuViewListener(
            object : MainMenuView.OnMainMenuViewListener {

                override fun onItemClicked(view: View, position: Int) {
                    _mainViewModel.sideMenuItemSelected(position)
                }

                override fun onCloseBtnClicked(view: View) {
                    _mainViewModel.closeMenu()
                }
            }
        )
        // The loading view starts hidden until the loading state from the view model shows it.
        _loadingView.hide(false)
        // Always enabled, so back never finishes the activity directly: an open drawer is closed,
        // otherwise the view model is asked to show the leave confirmation.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    if (isMenuOpened()) {
                        _mainViewModel.closeMenu()
                    } else {
                        _mainViewModel.showLeaveApplicationMessage()
                    }
                }

            }
        )
        // The use cases are taken from BaseApplication and handed to the view model through this
        // factory.
        val factory: ViewModelProvider.Factory = MainViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase,
            BaseApplication.getAppSettingsUseCase,
            BaseApplication.getCurrentOrganizationUseCase,
            BaseApplication.deselectCurrentTourUseCase
        )
        // Scoped to this activity, so the same MainViewModel instance survives configuration
        // changes and keeps its state.
        _mainViewModel = ViewModelProvider(this, factory)[MainViewModel::class.java]
        // Observers.
        lifecycleScope.launch {
            // Collected from CREATED, so _languageContext is set before the STARTED collectors
            // below show a dialog or a toast that reads it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                LanguageCollector(this@MainActivity).collect()
            }
        }
        // These run only while the activity is at least STARTED and are cancelled when it stops,
        // so UI changes are applied only while visible; each collect runs in its own child
        // coroutine because a collect suspends and would otherwise block the ones after it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { LoadingCollector(this@MainActivity).collect() }
                launch { OrganizationCollector(this@MainActivity).collect() }
                launch { TourListCollector(this@MainActivity).collect() }
                launch { TourDetailsCollector(this@MainActivity).collect() }
                launch { ItemSearchCollector(this@MainActivity).collect() }
                launch { observeSideMenu(this@MainActivity) }
                launch { observePresentWebPage(this@MainActivity) }
                launch { observePresentMessage(this@MainActivity) }
                launch { observeNavigate(this@MainActivity) }
            }
        }
    }

    /**
     * Whether the item counts as handled is decided by the view model's return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return _mainViewModel.optionsItemSelected(item.getItemId())
    }

    override fun onDestroy() {
        // Side menu.
        _mainMenuView.destroy()
        // Must come before the field is set to null below, since the same instance has to be
        // passed to removeDrawerListener.
        _drawerLayout.removeDrawerListener(_drawerListener!!)
        _drawerListener = null
        // Cleared so the destroyed activity holds no references to these fragments.
        _tourListFragment = null
        _itemSearchFragment = null
        super.onDestroy()
    }

    // Private methods -----------------------------

    internal fun openMenu() {
        _drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * closeDrawers closes every drawer in the layout, not only the START one opened above.
     */
    internal fun closeMenu() {
        _drawerLayout.closeDrawers()
    }

    private fun isMenuOpened(): Boolean {
        return _drawerLayout.isDrawerOpen(GravityCompat.START)
    }

    internal fun showTourListFragment() {
        // Reuses a fragment already registered under the tag; a new one is created only when none
        // exists.
        _tourListFragment = supportFragmentManager.findFragmentByTag(TOUR_LIST_FRAGMENT)
        if (null == _tourListFragment) {
            _tourListFragment = TourListFragment.newInstance()
        }
        (_tourListFragment as TourListFragment).setOnTourListFragmentListener(
            object : TourListFragment.OnTourListFragmentListener {

                override fun onTourSelected() {
                    // The listener is set every time, including on a reused instance, so its
                    // callbacks always reach this activity's view model.
                    _mainViewModel.tourSelected()
                }

                override fun onErrorOccurred() {
                    _mainViewModel.tourListFragmentError()
                }

                override fun onClosed() {
                    _mainViewModel.tourListFragmentClosed()
                    // Cleared so the next show call looks the fragment up by tag or creates it
                    // again.
                    _tourListFragment = null
                }
            }
        )
        val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment is in the container before adding this one, so the
        // container never holds two.
        transition.replace(
            R.id.activity_main_tour_list_fragment_layout,
            _tourListFragment!!,
            TOUR_LIST_FRAGMENT
        )
        // commit is asynchronous: the fragment becomes findable by tag only after the transaction
        // executes.
        transition.commit()
    }

    internal fun hideTourListFragment() {
        // Removes the fragment by tag; when none is registered nothing happens.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(TOUR_LIST_FRAGMENT)
        if (null != fragment) {
            val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
            transition.remove(fragment)
            transition.commit()
        }
    }

    internal fun showTourDetailsFragment() {
        // A missing tag yields null through the nullable cast; a fragment of another type under
        // this tag would throw ClassCastException.
        _tourDetailsFragment = supportFragmentManager.findFragmentByTag(TOUR_DETAILS_FRAGMENT) as TourDetailsFragment?
        val fragmentListener: TourDetailsFragment.OnTourDetailsFragmentListener = object : TourDetailsFragment.OnTourDetailsFragmentListener {

            override fun onStartTour() {
                _mainViewModel.startSelectedTour()
            }

            override fun onClosed() {
                _tourDetailsFragment = null
                _mainViewModel.tourDetailsFragmentClosed()
            }

            // Errors from the details fragment are ignored here.
            override fun onErrorOccurred() {
                // Does nothing.
            }
        }
        // A new instance gets its listener and style before show adds it as a dialog under the
        // tag; an existing one only gets a fresh listener and has its dialog window shown again.
        if (null == _tourDetailsFragment) {
            _tourDetailsFragment = TourDetailsFragment.newInstance()
            (_tourDetailsFragment as TourDetailsFragment).setOnTourDetailsFragmentListener(fragmentListener)
            (_tourDetailsFragment as TourDetailsFragment).setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.Dialog_TourDetails
            )
            (_tourDetailsFragment as TourDetailsFragment).show(
                supportFragmentManager,
                TOUR_DETAILS_FRAGMENT
            )
        } else {
            (_tourDetailsFragment as TourDetailsFragment).setOnTourDetailsFragmentListener(fragmentListener)
            (_tourDetailsFragment as TourDetailsFragment).dialog?.show()
        }
    }

    internal fun showItemSearchFragment() {
        // Same lookup-or-create pattern as showTourListFragment.
        _itemSearchFragment = supportFragmentManager.findFragmentByTag(ITEM_SEARCH_FRAGMENT)
        if (null == _itemSearchFragment) {
            _itemSearchFragment = ItemSearchFragment.newInstance()
        }
        (_itemSearchFragment as ItemSearchFragment).setOnItemSearchFragmentListener(
            object : ItemSearchFragment.OnItemSearchFragmentListener {

                // Both ways of choosing an item, from the list or the numeric keyboard, report the
                // same event to the view model.
                override fun onItemSelectedFromList() {
                    _mainViewModel.itemSelected()
                }

                override fun onItemSelectedFromNumericKeyboard() {
                    _mainViewModel.itemSelected()
                }

                override fun onErrorOccurred() {
                    _mainViewModel.itemSearchFragmentError()
                }

                override fun onClosed() {
                    _mainViewModel.itemSearchFragmentClosed()
                    // Cleared so the next show call looks the fragment up again or creates a new
                    // one.
                    _itemSearchFragment = null
                }
            }
        )
        val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
        transition.replace(
            R.id.activity_main_item_search_fragment_layout,
            _itemSearchFragment!!,
            ITEM_SEARCH_FRAGMENT
        )
        transition.commit()
    }

    internal fun hideItemSearchFragment() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ITEM_SEARCH_FRAGMENT)
        if (null != fragment) {
            val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
            transition.remove(fragment)
            transition.commit()
        }
    }

    internal fun showCurrentTourDeselectionErrorMessage() {
        // Cancelling the previous toast makes a repeated error replace the visible message at
        // once.
        _toast?.cancel()
        _toast = Toast.makeText(
            this@MainActivity,
            _languageContext.getString(R.string.main_activity_current_tour_deselection_error),
            Toast.LENGTH_SHORT
        )
        _toast?.show()
    }

    /**
     * At most one unexpected error dialog exists: it is created when the tag is free, otherwise
     * the existing one is reused.
     */
    internal fun showUnexpectedErrorMessage() {
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG)
        val dialogListener: InformativeDialog.OnNeutralButtonClickListener =
            object : InformativeDialog.OnNeutralButtonClickListener {

                override fun onButtonClicked() {
                    _mainViewModel.unexpectedErrorMessageAccepted()
                }
            }
        // Texts are resolved only when a new dialog is built; a reused dialog keeps the texts it
        // was created with and only gets a new listener, since a restored one would otherwise
        // report nowhere.
        if (null == fragment) {
            val unexpectedErrorMessage: String =
                _languageContext.getString(R.string.unexpected_error_message)
            val acceptBtnText: String =
                _languageContext.getString(R.string.leave_application_btn)
            val dialog: InformativeDialog =
                InformativeDialog.newInstance(unexpectedErrorMessage, acceptBtnText)
            dialog.setOnNeutralButtonClickListener(dialogListener)
            dialog.show(
                supportFragmentManager,
                UNEXPECTED_ERROR_DIALOG
            )
        } else {
            (fragment as InformativeDialog?)!!.setOnNeutralButtonClickListener(dialogListener)
            (fragment as InformativeDialog?)!!.dialog?.show()
        }
    }

    /**
     * Same create-or-reuse pattern as showUnexpectedErrorMessage, with one listener per button so
     * the view model learns whether leaving was accepted or denied.
     */
    internal fun showLeaveApplicationMessage() {
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(LEAVE_APPLICATION_DIALOG)
        val positiveDialogListener: ConfirmationDialog.OnPositiveButtonClickListener =
            object : ConfirmationDialog.OnPositiveButtonClickListener {

                override fun onButtonClicked() {
                    _mainViewModel.leaveApplicationMessageAccepted()
                }
            }
        val negativeDialogListener: ConfirmationDialog.OnNegativeButtonClickListener =
            object : ConfirmationDialog.OnNegativeButtonClickListener {

                override fun onButtonClicked() {
                    _mainViewModel.leaveApplicationMessageDenied()
                }
            }
        // Message and button texts come from _languageContext, so this must not run before the
        // language collector has set it.
        if (null == fragment) {
            val message: String =
                _languageContext.getString(R.string.leave_application_message)
            val positiveBtnText: String =
                _languageContext.getString(R.string.positive_btn)
            val negativeBtnText: String =
                _languageContext.getString(R.string.negative_btn)
            val dialog: ConfirmationDialog = ConfirmationDialog.newInstance(
                message,
                positiveBtnText,
                negativeBtnText
            )
            dialog.setOnPositiveButtonClickListener(positiveDialogListener)
            dialog.setOnNegativeButtonClickListener(negativeDialogListener)
            dialog.show(
                supportFragmentManager,
                LEAVE_APPLICATION_DIALOG
            )
        } else {
            (fragment as ConfirmationDialog?)!!.setOnPositiveButtonClickListener(positiveDialogListener)
            (fragment as ConfirmationDialog?)!!.setOnNegativeButtonClickListener(negativeDialogListener)
            (fragment as ConfirmationDialog?)!!.dialog?.show()
        }
    }

    /**
     * overridePendingTransition right after startActivity sets the slide animation used for this
     * transition; every navigate method below follows this pattern.
     */
    internal fun navigateToWhoAreWeActivity() {
        val intent = Intent(this, WhoAreWeActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    internal fun navigateToFavoritesActivity() {
        val intent = Intent(this, FavoritesActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    internal fun navigateToInformationActivity() {
        val intent = Intent(this, InformationActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    internal fun navigateToSettingsActivity() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    internal fun navigateToCreditsActivity() {
        val intent = Intent(this, CreditsActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    internal fun navigateToAudioDescriptionActivity() {
        val intent = Intent(this, AudioDescriptionActivity::class.java)
        // Passes false under the from-favorites key, so the audio description screen knows it was
        // opened from here and not from favorites.
        intent.putExtra(
            "com.zalnobex.experience_trindade_porto.ui.audio_description.from_favorites_param",
            false
        )
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    /**
     * Uri.parse does not validate the string; the chooser lets the user pick a viewer, with an
     * empty title.
     */
    internal fun openWebPage(url: String) {
        try {
            val uri: Uri = Uri.parse(url)
            // When no activity can handle the intent, ActivityNotFoundException is caught and the
            // request is ignored without any message.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), ""))
        } catch (ex: ActivityNotFoundException) {
            // Does nothing.
        }
    }
}
