/*
 * Hosts the audio description screen: user actions on the AudioDescriptionView are forwarded
 * one-to-one to AudioDescriptionViewModel, and the view model's streams are collected in
 * lifecycle-bound coroutines that drive the view, the loading indicator, dialogs, toasts and
 * sharing. onCreate wires the view listener, builds the view model through its factory and starts
 * the collectors before it calls configureAudioDescription with the from-favorites flag. The view
 * model is destroyed only when the activity really finishes, while the custom view is destroyed
 * every time. The image gallery and error dialog are looked up by tag, so a fragment that already
 * exists is reused instead of duplicated.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ShareInfo
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.image_gallery.ImageGalleryFragment
import kotlinx.coroutines.launch

class AudioDescriptionActivity: AppCompatActivity() {

    /**
     * Context whose resources supply every user-facing string here; it is lateinit, so any show
     * method or share called before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var _languageContext: Context
    internal lateinit var _audioDescriptionView: AudioDescriptionView
    internal lateinit var _loadingView: LoadingView
    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes. The
     * view listener reads it only when a callback fires, which is why the listener can be
     * registered before this field is assigned.
     */
    internal lateinit var _audioDescriptionViewModel: AudioDescriptionViewModel
    /**
     * Cached gallery dialog; null means no gallery is known to be showing, and it is reset to null
     * when the gallery reports that it closed.
     */
    private var _imageGalleryFragment: Fragment? = null
    /**
     * Last toast shown; each message cancels it first, so only one toast is visible and rapid
     * messages don't queue up behind each other.
     */
    private var _toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_description)

        // Initialize views
        _audioDescriptionView = findViewById(R.id.activity_audio_description_view)
        _loadingView = findViewById(R.id.activity_audio_description_loading_view)

        // Every callback only forwards to the view model, so the view holds no playback or
        // navigation logic itself; seek bar progress is passed on as the raw Int from the view.
        _audioDescriptionView.setOnAudioDescriptionViewListener(object : AudioDescriptionView.OnAudioDescriptionViewListener {
            override fun onShareBtnClicked(view: View) {
                _audioDescriptionViewModel.shareButtonSelected()
            }

            override fun onBackBtnClicked(view: View) {
                _audioDescriptionViewModel.backButtonSelected()
            }

            override fun onPlayPauseBtnClicked(view: View) {
                _audioDescriptionViewModel.playPauseButtonSelected()
            }

            override fun onSeekBarChangedFromUser(progress: Int) {
                _audioDescriptionViewModel.changeAudioCurrentTime(progress)
            }

            override fun onSeekBarPressed() {
                _audioDescriptionViewModel.seekBarPressed()
            }

            override fun onSeekBarReleased() {
                _audioDescriptionViewModel.seekBarReleased()
            }

            override fun onPreviousBtnClicked(view: View) {
                _audioDescriptionViewModel.previousButtonSelected()
            }

            override fun onNextBtnClicked(view: View) {
                _audioDescriptionViewModel.nextButtonSelected()
            }

            override fun onFavoriteBtnClicked(view: View) {
                _audioDescriptionViewModel.favoriteButtonSelected()
            }

            override fun onImageGalleryClicked() {
                _audioDescriptionViewModel.imageGalleryButtonSelected()
            }

        })

        // Initialize view model
        _loadingView.hide(false)
        // The factory is needed because the view model takes constructor arguments; every
        // dependency is a use case held by BaseApplication.
        val viewModelFactory = AudioDescriptionViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase,
            BaseApplication.getAppSettingsUseCase,
            BaseApplication.getItemWithAllInfoUseCase,
            BaseApplication.getFavoriteItemStateUseCase,
            BaseApplication.playbackAudioUseCase,
            BaseApplication.saveConcludedItemUseCase,
            BaseApplication.addFavoriteUseCase,
            BaseApplication.removeFavoriteUseCase,
            BaseApplication.selectItemUseCase)
        _audioDescriptionViewModel = ViewModelProvider(this, viewModelFactory).get(AudioDescriptionViewModel::class.java)
        // Collected from CREATED so the language context stays current for as long as the activity
        // exists, even while it is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeLanguageContext()
            }
        }

        lifecycleScope.launch {
            // These collectors run only while the activity is at least STARTED: repeatOnLifecycle
            // cancels them all on stop and relaunches them on the next start, so UI updates are
            // never pushed to a stopped screen. Each runs in its own child coroutine, so one
            // suspended collection doesn't block the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeLoading() }
                launch { observeItem() }
                launch { observeFavoriteState() }
                launch { collectAudioState() }
                launch { observeNavigate() }
                launch { observePresentImageGallery() }
                launch { observePresentMessage() }
                launch { observeShareData() }
            }
        }

        // Configure audio description
        val intent = getIntent()
        // Runs on every onCreate, including after a rotation, against the retained view model. An
        // intent without the extra is treated as not coming from favorites.
        _audioDescriptionViewModel.configureAudioDescription(
            intent.getBooleanExtra(FROM_FAVORITES_PARAM, false))
    }

    /**
     * Playback is paused whenever the screen leaves the foreground, before the superclass call.
     */
    override fun onPause() {
        _audioDescriptionViewModel.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // During a configuration change the retained view model must keep its state, so it is
        // destroyed only when the activity is finishing for good; the view belongs to this
        // instance and is always destroyed.
        if (!isChangingConfigurations) {
            _audioDescriptionViewModel.destroy()
        }
        _audioDescriptionView.destroy()
        super.onDestroy()
    }

    /**
     * Shows the unexpected error dialog at most once: if a dialog with the tag already exists in
     * the fragment manager, it is reused and shown again. The neutral button tells the view model
     * the error was accepted.
     */
    internal fun showUnexpectedErrorMessage() {
        val dialog = supportFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG_TAG)
        val onDismissListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _audioDescriptionViewModel.unexpectedErrorMessageAccepted()
            }
        }

        // The listener is set in both branches so that an existing dialog reports to this
        // activity's view model. When the existing fragment has no Dialog yet, the else branch
        // shows nothing.
        if (dialog == null) {
            val message = _languageContext.getString(R.string.unexpected_error_message)
            val buttonText = _languageContext.getString(R.string.neutral_btn)
            val informativeDialog = InformativeDialog.newInstance(message, buttonText)
            informativeDialog.setOnNeutralButtonClickListener(onDismissListener)
            informativeDialog.show(supportFragmentManager, UNEXPECTED_ERROR_DIALOG_TAG)
        } else {
            (dialog as InformativeDialog).setOnNeutralButtonClickListener(onDismissListener)
            dialog.dialog?.show()
        }
    }

    /**
     * Same reuse-by-tag pattern as the error dialog, applied to the image gallery; the cached
     * field is refreshed from the fragment manager first, so a gallery restored after recreation
     * is found.
     */
    internal fun showImageGalleryFragment() {
        _imageGalleryFragment = supportFragmentManager
            .findFragmentByTag(IMAGE_GALLERY_FRAGMENT_TAG) as ImageGalleryFragment?
        val listener: ImageGalleryFragment.OnImageGalleryFragmentListener = object :
            ImageGalleryFragment.OnImageGalleryFragmentListener {
            override fun onErrorOccurred() {
            }

            // Clearing the field here makes the next call build a fresh gallery instead of
            // re-showing a closed one.
            override fun onClosed() {
                _imageGalleryFragment = null
                _audioDescriptionViewModel.imageGalleryFragmentClosed()
            }
        }
        if (_imageGalleryFragment == null) {
            _imageGalleryFragment = ImageGalleryFragment.newInstance()
            (_imageGalleryFragment as ImageGalleryFragment).setOnImageGalleryFragmentListener(listener)
            (_imageGalleryFragment as ImageGalleryFragment).setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_ImageGallery)
            (_imageGalleryFragment as ImageGalleryFragment).show(supportFragmentManager, IMAGE_GALLERY_FRAGMENT_TAG)
        } else {
            (_imageGalleryFragment as ImageGalleryFragment).setOnImageGalleryFragmentListener(listener)
            (_imageGalleryFragment as ImageGalleryFragment).dialog?.show()
        }
    }

    private fun showAudioError() {
        _toast?.cancel()
        _toast = Toast.makeText(this,
            _languageContext.getText(R.string.audio_description_activity_audio_error_message),
            Toast.LENGTH_SHORT)
        _toast?.show()
    }

    internal fun showItemAddedToFavoritesMessage() {
        _toast?.cancel()
        _toast = Toast.makeText(this,
            _languageContext.getString(R.string.audio_description_activity_favorite_added_to_favorite_list_message),
            Toast.LENGTH_SHORT)
        _toast?.show()
    }

    internal fun showItemRemovedFromFavoritesMessage() {
        _toast?.cancel()
        _toast = Toast.makeText(this,
            _languageContext.getString(R.string.audio_description_activity_favorite_removed_from_favorite_list_message),
            Toast.LENGTH_SHORT)
        _toast?.show()
    }

    internal fun showUnableToShareItemMessage() {
        _toast?.cancel()
        _toast = Toast.makeText(this,
            _languageContext.getString(R.string.audio_description_activity_share_data_error_message),
            Toast.LENGTH_SHORT)
        _toast?.show()
    }

    internal fun showUnableToSaveConcludedItemMessage() {
        _toast?.cancel()
        _toast = Toast.makeText(this,
            _languageContext.getString(R.string.audio_description_activity_unable_to_save_concluded_item),
            Toast.LENGTH_SHORT)
        _toast?.show()
    }

    internal fun showItemSelectionErrorMessage() {
        _toast?.cancel()
        _toast = Toast.makeText(this,
            _languageContext.getString(R.string.audio_description_activity_item_selection_error_message),
            Toast.LENGTH_SHORT)
        _toast?.show()
    }

    /**
     * Shares the item's description with an image through the system chooser. The file is exposed
     * as a content URI via FileProvider; getUriForFile throws IllegalArgumentException if the file
     * lies outside the paths configured for that authority, and the authority string must match
     * the provider declared in the manifest.
     */
    internal fun share(data: ShareInfo) {
        val uri = FileProvider.getUriForFile(this, "com.zalnobex.experience_trindade_porto", data.file)
        Log.i("BLAPS", "uri: $uri")
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_SUBJECT, _languageContext.getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, data.description)
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@AudioDescriptionActivity,
                "com.zalnobex.experience_trindade_porto", data.file))
            type = "image/*"
            // Assigning flags replaces any others; read permission lets the receiving app open the
            // content URI without file access of its own.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        // A null title makes the chooser use its default title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    companion object {
        /**
         * Intent extra key that callers set to true when opening this screen from favorites; it is
         * read as false when absent.
         */
        const val FROM_FAVORITES_PARAM = "com.zalnobex.experience_trindade_porto.ui.audio_description.from_favorites_param"
        /**
         * Tags let the fragment manager find an already shown gallery or error dialog after
         * recreation, which avoids showing duplicates.
         */
        private const val IMAGE_GALLERY_FRAGMENT_TAG = "com.zalnobex.experience_trindade_porto.ui.audio_description.image_gallery_fragment"
        private const val UNEXPECTED_ERROR_DIALOG_TAG = "com.zalnobex.experience_trindade_porto.ui.audio_description.unexpected_error_dialog"
    }
}
