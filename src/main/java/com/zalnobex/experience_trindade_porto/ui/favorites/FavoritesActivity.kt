/*
 * Shows the favorites list under a collapsing app bar and routes each user action to
 * FavoritesViewModel. onCreate binds the views and wires the app-bar offset listener and the list
 * listener. It then builds the view model through its factory and launches one collector per
 * view-model flow: language context, loading, messages, navigation, favorites and the
 * undefined-tour flag. Each collector turns a value into view changes, toasts, a dialog or a
 * screen change, and most handlers report back to the view model once done. Displayed strings are
 * read from the language context, not from the activity's own resources.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.audio_description.AudioDescriptionActivity
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.favorites.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.favorites.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.util.DimensionsHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * App-bar offset, in dp, past which the layout counts as collapsed; it is converted to pixels on
 * each offset change.
 */
private const val OFFSET_TOOLBAR_IN_DP = 56F

/**
 * Fragment tag for the unexpected-error dialog, so an instance already in the fragment manager is
 * reused instead of adding a second one.
 */
private const val UNEXPECTED_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.favorites.unexpected_error_dialog"

class FavoritesActivity: AppCompatActivity()
{
	private lateinit var _rootLayout: CoordinatorLayout
	private lateinit var _appBarLayout: AppBarLayout
	private lateinit var _collapsingToolbarLayout: CollapsingToolbarLayout
	private lateinit var _collapsingToolbarContentLayout: RelativeLayout
	private lateinit var _collapsingToolbarMainTitleTextView: TextView
	private lateinit var _collapsingToolbarTitleTextView: TextView
	private lateinit var _toolbar: Toolbar
	private lateinit var _toolbarTitleTextView: TextView
	
	/**
	 * Shared with the handlers below and assigned in onCreate, so reading any of them earlier
	 * throws.
	 */
	internal lateinit var _favoritesView: FavoritesView
	internal lateinit var _loadingView: LoadingView
	
	internal lateinit var _favoritesViewModel: FavoritesViewModel
	
	/**
	 * Context every displayed string is read from; the language collector assigns it, falling back
	 * to the activity itself when the flow gives null.
	 */
	internal lateinit var _languageContext: Context
	
	/**
	 * Guards so each cross-fade starts once per crossing of the threshold, not on every offset
	 * callback; both start false, so the first callback always animates one way.
	 */
	private var _updateExpandedToolbar = false
	private var _updateCollapsedToolbar = false
	
	/**
	 * Kept so onDestroy can remove the same listener instance that was added.
	 */
	private var _onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
	
	/**
	 * Last toast shown, cancelled before the next one so messages replace each other instead of
	 * queueing.
	 */
	private var _toast: Toast? = null
	
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_favorites)
		
		_rootLayout = findViewById(R.id.activity_favorites)
		_appBarLayout = findViewById(R.id.activity_favorites_app_bar_layout)
		_collapsingToolbarLayout = findViewById(R.id.activity_favorites_collapsing_toolbar_layout)
		_collapsingToolbarContentLayout = findViewById(R.id.activity_favorites_collapsing_toolbar_content)
		_collapsingToolbarMainTitleTextView = findViewById(R.id.activity_favorites_collapsing_toolbar_main_title)
		_collapsingToolbarTitleTextView = findViewById(R.id.activity_favorites_collapsing_toolbar_title)
		_toolbar = findViewById(R.id.activity_favorites_toolbar)
		_toolbarTitleTextView = findViewById(R.id.activity_favorites_toolbar_title)
		_favoritesView = findViewById(R.id.activity_favorites_view)
		_loadingView = findViewById(R.id.activity_favorites_loading_view)
		
		setSupportActionBar(_toolbar)
		
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setHomeAsUpIndicator(R.drawable.ic_back_dark_gray_24_4dp)
		}
		
		// Cross-fades the toolbar title and the collapsing content once the app bar collapses past 56dp
		_onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
			if(verticalOffset > -DimensionsHelper.convertDpToPixel(_languageContext, OFFSET_TOOLBAR_IN_DP)) {
				if(!_updateExpandedToolbar) {
					_updateExpandedToolbar = true
					_updateCollapsedToolbar = false
					
					_toolbarTitleTextView.animate().setDuration(250).alpha(0f).start()
					_collapsingToolbarContentLayout.animate().setDuration(250).alpha(1f).start()
				}
			}
			else {
				if(!_updateCollapsedToolbar) {
					_updateExpandedToolbar = false
					_updateCollapsedToolbar = true
					
					_toolbarTitleTextView.animate().setDuration(250).alpha(1f).start()
					_collapsingToolbarContentLayout.animate().setDuration(250).alpha(0f).start()
				}
			}
		}
		
		_appBarLayout.addOnOffsetChangedListener(_onOffsetChangedListener)
		
		// Row taps pass the favorite id and row position straight to the view model, which decides
		// the result.
		_favoritesView.setOnFavoritesViewListener(object: FavoritesView.OnFavoritesViewListener {
			override fun onFavoriteClicked(view: View, id: Long, position: Int) {
				_favoritesViewModel.favoriteSelected(id, position)
			}
			
			override fun onRemoveBtnClicked(view: View, id: Long, position: Int) {
				_favoritesViewModel.removeFavorite(id, position)
			}
		})
		// The loading view starts hidden until the loading flow reports otherwise.
		_loadingView.hide(false)
		
		// ViewModelProvider returns the instance kept across configuration changes if one exists,
		// so the factory and its use cases only build the first one.
		_favoritesViewModel = ViewModelProvider(
			this,
			FavoritesViewModelFactory(
				BaseApplication.getCurrentLanguageContextUseCase,
				BaseApplication.getFavoriteItemsUseCase,
				BaseApplication.selectItemUseCase,
				BaseApplication.removeFavoriteUseCase
			)
		).get(FavoritesViewModel::class.java)
		
		lifecycleScope.launch {
			// CREATED keeps this collector running while the activity is stopped, so
			// language-context updates still reach the views; the collectors below run only
			// between start and stop.
			repeatOnLifecycle(Lifecycle.State.CREATED) {
				// collectLatest cancels an unfinished block when a newer value arrives, here and
				// in every collector below.
				_favoritesViewModel.languageContext.collectLatest { context ->
					_languageContext = context ?: this@FavoritesActivity
					
					setToolbarTextViews()
					_favoritesView.setLanguageContext(_languageContext)
				}
			}
		}
		
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// A null loading value is treated the same as isLoading false.
				_favoritesViewModel.loading.collectLatest { loading ->
					loading?.apply {
						if(isLoading)
							_loadingView.show(true)
						else
							_loadingView.hide(false)
					} ?: _loadingView.hide(false)
				}
			}
		}
		
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				_favoritesViewModel.presentMessage.collectLatest { message ->
					message?.apply {
						// The three toast cases are acknowledged right after showing.
						// UNEXPECTED_ERROR is not acknowledged here; the dialog's neutral button
						// calls unexpectedErrorMessageAccepted instead. Other types are ignored.
						when(messageType) {
							MessageType.FAVORITE_SELECTION_ERROR -> {
								showFavoriteSelectionErrorMessage()
								_favoritesViewModel.messageDisplayed()
							}
							MessageType.FAVORITE_REMOVED -> {
								showFavoriteRemovedMessage()
								_favoritesViewModel.messageDisplayed()
							}
							MessageType.FAVORITE_WAS_NOT_REMOVED -> {
								showFavoriteWasNotRemovedMessage()
								_favoritesViewModel.messageDisplayed()
							}
							MessageType.UNEXPECTED_ERROR -> showUnexpectedErrorMessage()
							else -> {}
						}
					}
				}
			}
		}
		
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				_favoritesViewModel.navigate.collectLatest { navigate ->
					navigate?.apply {
						when(navigateTo) {
							NavigateTo.AUDIO_DESCRIPTION_ACTIVITY -> navigateToAudioDescriptionActivity()
							// Main activity is reached by closing this screen, not by starting
							// one, with a left-to-right slide, the reverse of the slide used to
							// open audio description.
							NavigateTo.MAIN_ACTIVITY -> {
								finish()
								overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right)
							}
							else -> {}
						}
						
						// Called for every non-null value, including types that match no branch.
						_favoritesViewModel.navigationCompleted()
					}
				}
			}
		}
		
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Null values are skipped; the view gets a new mutable copy rather than the flow's
				// own list.
				_favoritesViewModel.favorites.collectLatest { favorites ->
					favorites?.also { _favoritesView.setFavorites(it.toMutableList()) }
				}
			}
		}
		
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Null values leave the undefined-tour visibility as it is.
				_favoritesViewModel.tourUndefined.collectLatest { tourUndefined ->
					tourUndefined?.also { _favoritesView.tourUndefinedVisible(it) }
				}
			}
		}
	}
	
	/**
	 * Menu handling, including the home-as-up arrow, is left to the view model; its Boolean tells
	 * the framework whether the item was consumed.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		_favoritesViewModel.optionsItemSelected(item.itemId)
	
	override fun onDestroy() {
		// The listener is removed before super.onDestroy and the reference dropped, so the app bar
		// stops calling into this destroyed activity.
		_appBarLayout.removeOnOffsetChangedListener(_onOffsetChangedListener)
		_onOffsetChangedListener = null
		
		super.onDestroy()
	}
	
	internal fun setToolbarTextViews() {
		// Built-in titles are blanked so only the custom title TextViews show text, both filled
		// from the language context.
		_collapsingToolbarLayout.title = ""
		_collapsingToolbarTitleTextView.text = _languageContext.getString(R.string.favorites_activity_title)
		
		_toolbar.title = ""
		_toolbarTitleTextView.text = _languageContext.getString(R.string.favorites_activity_title)
	}
	
	internal fun showFavoriteSelectionErrorMessage() {
		// Cancels any toast still on screen so the new one replaces it; the two methods below
		// follow the same pattern.
		_toast?.cancel()
		_toast = Toast.makeText(this, _languageContext.getString(R.string.favorites_activity_favorite_selection_error), Toast.LENGTH_SHORT)
		_toast?.show()
	}
	
	internal fun showFavoriteRemovedMessage() {
		_toast?.cancel()
		_toast = Toast.makeText(this, _languageContext.getString(R.string.favorites_activity_favorite_removed), Toast.LENGTH_SHORT)
		_toast?.show()
	}
	
	internal fun showFavoriteWasNotRemovedMessage() {
		_toast?.cancel()
		_toast = Toast.makeText(this, _languageContext.getString(R.string.favorites_activity_favorites_was_not_removed), Toast.LENGTH_SHORT)
		_toast?.show()
	}
	
	internal fun showUnexpectedErrorMessage() {
		// A dialog found under this tag, e.g. one restored after recreation, gets its window shown
		// again; otherwise a new dialog is created and shown. In both branches the neutral-button
		// listener is set again so it calls this activity's current view model.
		val tag = UNEXPECTED_ERROR_DIALOG
		val fragment = supportFragmentManager.findFragmentByTag(tag)
		
		val onNeutralButtonClickListener = object: InformativeDialog.OnNeutralButtonClickListener {
			override fun onButtonClicked() {
				_favoritesViewModel.unexpectedErrorMessageAccepted()
			}
		}
		
		if(fragment == null) {
			val message = _languageContext.getString(R.string.unexpected_error_message)
			val neutralButText = _languageContext.getString(R.string.neutral_btn)
			
			val dialog = InformativeDialog.newInstance(message, neutralButText)
			dialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)
			dialog.show(supportFragmentManager, tag)
		}
		else {
			// Anything registered under this tag is assumed to be an InformativeDialog.
			val dialog = fragment as InformativeDialog
			dialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)
			// dialog is the fragment's Dialog window; if it is null, nothing is shown.
			dialog.dialog?.show()
		}
	}
	
	internal fun navigateToAudioDescriptionActivity() {
		// Opens audio description with a boolean extra marking that it came from favorites,
		// sliding in from the right.
		Intent(this, AudioDescriptionActivity::class.java).also {
			it.putExtra("com.zalnobex.experience_trindade_porto.ui.audio_description.from_favorites_param", true)
			startActivity(it)
			overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left)
		}
	}
}
