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

class MainActivity : AppCompatActivity() {

    // Members -----------------------------

    private lateinit var _toolbar: Toolbar

    private lateinit var _drawerLayout: DrawerLayout

    private var _drawerListener: DrawerLayout.DrawerListener? = null

    private lateinit var _mainMenuView: MainMenuView

    private lateinit var _loadingView: LoadingView

    private var _tourListFragment: Fragment? = null

    private var _tourDetailsFragment: Fragment? = null

    private var _itemSearchFragment: Fragment? = null

    private lateinit var _mainViewModel: MainViewModel

    private lateinit var _languageContext: Context

    private var _toast: Toast? = null

    // Activity lifecycle -----------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        _toolbar = findViewById(R.id.activity_main_toolbar)
        _drawerLayout = findViewById(R.id.activity_main_drawer_layout)
        _mainMenuView = findViewById(R.id.activity_main_menu_view)
        _loadingView = findViewById(R.id.activity_main_loading_view)
        _toolbar.title = ""
        setSupportActionBar(_toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_menu_white_24_2dp)
        }
        // Drags report to the view model, so the drawer's actual state and uiState stay in step.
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
        // The listener is kept in a field so onDestroy can remove this same instance. The non-null
        // assertion holds because it was assigned just above.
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
        _loadingView.hide(false)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {

                // Back never finishes the activity here. With the drawer open it closes the
                // drawer; otherwise it asks the view model to show the leave confirmation.
                override fun handleOnBackPressed() {
                    if (isMenuOpened()) {
                        _mainViewModel.closeMenu()
                    } else {
                        _mainViewModel.showLeaveApplicationMessage()
                    }
                }

            }
        )
        val factory: ViewModelProvider.Factory = MainViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase,
            BaseApplication.getAppSettingsUseCase,
            BaseApplication.getCurrentOrganizationUseCase,
            BaseApplication.deselectCurrentTourUseCase
        )
        // _mainViewModel is assigned only here, after the listeners and back callback above that
        // read it. Those run on later user events, when it is already set.
        _mainViewModel = ViewModelProvider(this, factory)[MainViewModel::class.java]
        // Observers.
        lifecycleScope.launch {
            // This collector runs from CREATED rather than STARTED like the others. Menu and tour
            // list changes are therefore still applied while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _mainViewModel.uiState.collect{
                    // The first branch opens the drawer whenever the state says "opened" with no
                    // item selected, even if it is already open. The other two branches act only
                    // when the state and the real drawer disagree. Without that check, drag events
                    // reported by the drawer listener would loop back as extra open or close
                    // calls.
                    if (null == it.sideMenuSelectedItem && it.isSideMenuOpened) {
                        openMenu()
                    } else if (it.isSideMenuOpened && isMenuOpened().not()) {
                        openMenu()
                    } else if (it.isSideMenuOpened.not() && isMenuOpened()) {
                        closeMenu()
                    }
                    // The held reference marks the fragment as shown. onClosed clears it, so a
                    // later "opened" state adds the fragment again, and a "closed" state with the
                    // reference still set removes it.
                    if (it.isTourListFragmentOpened && null == _tourListFragment) {
                        showTourListFragment()
                    } else if (it.isTourListFragmentOpened.not() && null != _tourListFragment) {
                        hideTourListFragment()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _mainViewModel.isTourDetailsOpenedLiveData.collect{
                    // Only opening is driven by this flow. The reference is cleared by the
                    // dialog's onClosed callback.
                    if (it && null == _tourDetailsFragment) {
                        showTourDetailsFragment()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    _mainViewModel.navigateToWhoAreWeActivityLiveData.collect{
                        // Navigation runs only when getNonConsumedValue returns non-null; the
                        // value itself is not used.
                        it.getNonConsumedValue(null)?.let {
                            navigateToWhoAreWeActivity()
                        }
                    }
                }
                launch {
                    _mainViewModel.navigateToFavoritesActivityLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            navigateToFavoritesActivity()
                        }
                    }
                }
                launch {
                    _mainViewModel.navigateToInformationActivityLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            navigateToInformationActivity()
                        }
                    }
                }
                launch {
                    _mainViewModel.navigateToSettingsActivityLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            navigateToSettingsActivity()
                        }
                    }
                }
                launch {
                    _mainViewModel.navigateToCreditsActivityLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            navigateToCreditsActivity()
                        }
                    }
                }
                launch {
                    _mainViewModel.navigateToAudioDescriptionActivityLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            navigateToAudioDescriptionActivity()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _mainViewModel.navigateToWebPageLiveData.collect{
                    it.getNonConsumedValue(null)?.let {
                        openWebPage(it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _mainViewModel.isItemSearchFragmentOpenedLiveData.collect{
                    if (it && null == _itemSearchFragment) {
                        showItemSearchFragment()
                    } else if(it.not() && null != _itemSearchFragment) {
                        hideItemSearchFragment()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _mainViewModel.showUnexpectedErrorMessageLiveData.collect{
                    // Both a null and a false result skip the dialog; only true shows it.
                    it.getNonConsumedValue(false)?.let {
                        if (it) {
                            showUnexpectedErrorMessage()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _mainViewModel.showLeaveApplicationMessageLiveData.collect{
                    // As above, only a true result shows the dialog.
                    it.getNonConsumedValue(false)?.let {
                        if (it) {
                            showLeaveApplicationMessage()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _mainViewModel.appClosedLiveData.collect{
                    // The activity is finished only through this event, never directly by the back
                    // press.
                    it.getNonConsumedValue(false)?.let {
                        if (it) {
                            finish()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Deselection shows the loading view; success or error hides it, and error also
                // shows a toast.
                launch {
                    _mainViewModel.currentTourDeselectionLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            _loadingView.show(true)
                        }
                    }
                }
                launch {
                    _mainViewModel.currentTourDeselectedLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            _loadingView.hide(true)
                        }
                    }
                }
                launch {
                    _mainViewModel.currentTourDeselectionErrorLiveData.collect{
                        it.getNonConsumedValue(null)?.let {
                            _loadingView.hide(true)
                            showCurrentTourDeselectionErrorMessage()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _mainViewModel.languageContextLiveData.collect{
                    it.getNonConsumedValue(null)?.let {
                        // _languageContext is set only here. The error, toast and leave dialogs
                        // read it, so they throw UninitializedPropertyAccessException if they run
                        // before the first language context arrives.
                        _languageContext = it
                        // Menu items.
                        val menuItems: ArrayList<String> = arrayListOf()
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_tour_list))
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_item_search))
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_favorites))
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_information))
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_settings))
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_audio_description))
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_who_are_we))
                        menuItems.add(_languageContext.getString(R.string.main_activity_side_menu_item_credits))
                        _mainMenuView.setMenuItems(menuItems)
                    }
                }
            }
        }
    }

    /**
     * Handles the toolbar's home button, which shows the menu icon set above. The view model's
     * Boolean is returned as is.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return _mainViewModel.optionsItemSelected(item.getItemId())
    }

    override fun onDestroy() {
        // Side menu.
        _mainMenuView.destroy()
        // The non-null assertion requires onCreate to have set the listener.
        _drawerLayout.removeDrawerListener(_drawerListener!!)
        _drawerListener = null
        _tourListFragment = null
        _itemSearchFragment = null
        super.onDestroy()
    }

    // Private methods -----------------------------

    private fun openMenu() {
        _drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun closeMenu() {
        _drawerLayout.closeDrawers()
    }

    private fun isMenuOpened(): Boolean {
        return _drawerLayout.isDrawerOpen(GravityCompat.START)
    }

    private fun showTourListFragment() {
        // Looks up a fragment already held by the FragmentManager, for example one restored after
        // recreation. Listeners are not restored with it, so one is attached in every case.
        _tourListFragment = supportFragmentManager.findFragmentByTag("com.zalnobex.experience_trindade_porto.ui.main.tour_list_fragment")
        if (null == _tourListFragment) {
            _tourListFragment = TourListFragment.newInstance()
        }
        (_tourListFragment as TourListFragment).setOnTourListFragmentListener(
            object : TourListFragment.OnTourListFragmentListener {

                override fun onTourSelected() {
                    _mainViewModel.tourSelected()
                }

                override fun onErrorOccurred() {
                    _mainViewModel.tourListFragmentError()
                }

                override fun onClosed() {
                    _mainViewModel.tourListFragmentClosed()
                    // Clearing the reference lets a later "opened" state create or find the
                    // fragment again.
                    _tourListFragment = null
                }
            }
        )
        // The tag used here must match the one in findFragmentByTag in both show and hide.
        val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
        transition.replace(
            R.id.activity_main_tour_list_fragment_layout,
            _tourListFragment!!,
            "com.zalnobex.experience_trindade_porto.ui.main.tour_list_fragment"
        )
        transition.commit()
    }

    private fun hideTourListFragment() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("com.zalnobex.experience_trindade_porto.ui.main.tour_list_fragment")
        if (null != fragment) {
            val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
            transition.remove(fragment)
            transition.commit()
        }
    }

    private fun showTourDetailsFragment() {
        // The nullable cast yields null when no dialog with this tag exists.
        _tourDetailsFragment = supportFragmentManager.findFragmentByTag("com.zalnobex.experience_trindade_porto.ui.main.tour_details_fragment") as TourDetailsFragment?
        val fragmentListener: TourDetailsFragment.OnTourDetailsFragmentListener = object : TourDetailsFragment.OnTourDetailsFragmentListener {

            override fun onStartTour() {
                _mainViewModel.startSelectedTour()
            }

            override fun onClosed() {
                // The reference is cleared before the view model is told, so a later true value
                // finds it null and shows the dialog again.
                _tourDetailsFragment = null
                _mainViewModel.tourDetailsFragmentClosed()
            }

            override fun onErrorOccurred() {
                // Does nothing.
            }
        }
        // A new dialog is created only when none exists under the tag. Otherwise the existing one
        // gets the new listener and its window is shown again.
        if (null == _tourDetailsFragment) {
            _tourDetailsFragment = TourDetailsFragment.newInstance()
            (_tourDetailsFragment as TourDetailsFragment).setOnTourDetailsFragmentListener(fragmentListener)
            (_tourDetailsFragment as TourDetailsFragment).setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.Dialog_TourDetails
            )
            (_tourDetailsFragment as TourDetailsFragment).show(
                supportFragmentManager,
                "com.zalnobex.experience_trindade_porto.ui.main.tour_details_fragment"
            )
        } else {
            (_tourDetailsFragment as TourDetailsFragment).setOnTourDetailsFragmentListener(fragmentListener)
            (_tourDetailsFragment as TourDetailsFragment).dialog?.show()
        }
    }

    private fun showItemSearchFragment() {
        // Same reuse-by-tag pattern as the tour list: find or create, then always attach the
        // listener.
        _itemSearchFragment = supportFragmentManager.findFragmentByTag("com.zalnobex.experience_trindade_porto.ui.main.item_search_fragment")
        if (null == _itemSearchFragment) {
            _itemSearchFragment = ItemSearchFragment.newInstance()
        }
        (_itemSearchFragment as ItemSearchFragment).setOnItemSearchFragmentListener(
            object : ItemSearchFragment.OnItemSearchFragmentListener {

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
                    // Clearing the reference lets a later true value show the fragment again.
                    _itemSearchFragment = null
                }
            }
        )
        val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
        transition.replace(
            R.id.activity_main_item_search_fragment_layout,
            _itemSearchFragment!!,
            "com.zalnobex.experience_trindade_porto.ui.main.item_search_fragment"
        )
        transition.commit()
    }

    private fun hideItemSearchFragment() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("com.zalnobex.experience_trindade_porto.ui.main.item_search_fragment")
        if (null != fragment) {
            val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
            transition.remove(fragment)
            transition.commit()
        }
    }

    private fun showCurrentTourDeselectionErrorMessage() {
        // Cancels the previous toast so repeated errors replace it instead of queueing behind it.
        _toast?.cancel()
        // The toast is tied to the activity, but its text comes from _languageContext so it
        // follows the selected language.
        _toast = Toast.makeText(
            this@MainActivity,
            _languageContext.getString(R.string.main_activity_current_tour_deselection_error),
            Toast.LENGTH_SHORT
        )
        _toast?.show()
    }

    private fun showUnexpectedErrorMessage() {
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag("com.zalnobex.experience_trindade_porto.ui.main.unexpected_error_dialog")
        val dialogListener: InformativeDialog.OnNeutralButtonClickListener =
            object : InformativeDialog.OnNeutralButtonClickListener {

                override fun onButtonClicked() {
                    _mainViewModel.unexpectedErrorMessageAccepted()
                }
            }
        // Creates the dialog only when none with this tag exists. An existing one, such as one
        // restored after recreation, gets the listener again and is re-shown.
        if (null == fragment) {
            val unexpectedErrorMessage: String =
                _languageContext.getString(R.string.unexpected_error_message)
            // The single button uses the leave_application_btn text; clicking it reports
            // unexpectedErrorMessageAccepted.
            val acceptBtnText: String =
                _languageContext.getString(R.string.leave_application_btn)
            val dialog: InformativeDialog =
                InformativeDialog.newInstance(unexpectedErrorMessage, acceptBtnText)
            dialog.setOnNeutralButtonClickListener(dialogListener)
            dialog.show(
                supportFragmentManager,
                "com.zalnobex.experience_trindade_porto.ui.main.unexpected_error_dialog"
            )
        } else {
            (fragment as InformativeDialog?)!!.setOnNeutralButtonClickListener(dialogListener)
            (fragment as InformativeDialog?)!!.dialog?.show()
        }
    }

    private fun showLeaveApplicationMessage() {
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag("com.zalnobex.experience_trindade_porto.ui.main.leave_application_dialog")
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
        // Same find-or-create pattern. Both listeners are attached in each case, since a dialog
        // found by tag does not carry the old ones.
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
                "com.zalnobex.experience_trindade_porto.ui.main.leave_application_dialog"
            )
        } else {
            (fragment as ConfirmationDialog?)!!.setOnPositiveButtonClickListener(positiveDialogListener)
            (fragment as ConfirmationDialog?)!!.setOnNegativeButtonClickListener(negativeDialogListener)
            (fragment as ConfirmationDialog?)!!.dialog?.show()
        }
    }

    private fun navigateToWhoAreWeActivity() {
        val intent = Intent(this, WhoAreWeActivity::class.java)
        startActivity(intent)
        // Called right after startActivity so the slide animation applies to this transition; the
        // other navigate methods do the same.
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    private fun navigateToFavoritesActivity() {
        val intent = Intent(this, FavoritesActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    private fun navigateToInformationActivity() {
        val intent = Intent(this, InformationActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    private fun navigateToSettingsActivity() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    private fun navigateToCreditsActivity() {
        val intent = Intent(this, CreditsActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    private fun navigateToAudioDescriptionActivity() {
        val intent = Intent(this, AudioDescriptionActivity::class.java)
        // Passes false for the from-favorites flag, marking this launch as coming from the main
        // menu.
        intent.putExtra(
            "com.zalnobex.experience_trindade_porto.ui.audio_description.from_favorites_param",
            false
        )
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
    }

    private fun openWebPage(url: String) {
        try {
            val uri: Uri = Uri.parse(url)
            // The chooser has an empty title. If no app can handle the URI,
            // ActivityNotFoundException is caught and nothing happens.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), ""))
        } catch (ex: ActivityNotFoundException) {
            // Does nothing.
        }
    }
}
