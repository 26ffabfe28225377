/*
 * Shows a full-screen gallery dialog of images that cannot be cancelled by an outside touch. The
 * dialog is driven by an ImageGalleryViewModel built from three application-level use cases.
 * onCreate starts five collectors on the view model's flows: language context, loading state,
 * messages, actions and the image list. It forwards each one into ImageGalleryView, LoadingView,
 * an error dialog or the host listener. onCreateView inflates those two views, onViewCreated sets
 * up the dialog window and the back key, and onDestroy tears the view down and tells the host the
 * gallery closed. Every non-null action from the view model ends with the dialog being dismissed.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.custom_view.LoadingView
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import com.zalnobex.experience_trindade_porto.ui.image_gallery.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.image_gallery.state.MessageType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ImageGalleryFragment : DialogFragment() {

    /**
     * onClosed is called from onDestroy however the dialog was closed; onErrorOccurred is called
     * only when the view model sends ERROR_OCCURRED, just before dismissal.
     */
    interface OnImageGalleryFragmentListener {
        fun onClosed()
        fun onErrorOccurred()
    }

    private lateinit var _imageGalleryViewModel: ImageGalleryViewModel

    private lateinit var _imageGalleryView: ImageGalleryView
    private lateinit var _loadingView: LoadingView
    private lateinit var _languageContext: Context

    private var _toast: Toast? = null

    /**
     * Set by the host through setOnImageGalleryFragmentListener and cleared in onDestroy, so no
     * callback reaches the host after the fragment is destroyed.
     */
    private var _onImageGalleryFragmentListener: OnImageGalleryFragmentListener? = null

    companion object {
        private const val TAG_UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.image_gallery.unexpected_error_dialog"

        @JvmStatic
        fun newInstance(): ImageGalleryFragment {
            val instance = ImageGalleryFragment()

            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = ImageGalleryViewModelFactory(
            BaseApplication.getCurrentLanguageContextUseCase, BaseApplication.getAppSettingsUseCase, BaseApplication.getGalleryImagesOfAnItemUseCase
        )

        // Keyed to this fragment's ViewModelStore, so a view model kept across a configuration
        // change is reused and the factory runs only when none exists yet.
        _imageGalleryViewModel = ViewModelProvider(this, factory)[ImageGalleryViewModel::class.java]

        lifecycleScope.launch {
            // Collected from CREATED rather than STARTED so the context can arrive before
            // onCreateView, which passes _languageContext to the view.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                _imageGalleryViewModel.languageContext.collectLatest {
                    // A null context from the view model falls back to the fragment's own context.
                    _languageContext = it ?: requireContext()

                    // The view may not exist yet when the first context arrives
                    try {
                        _imageGalleryView.setLanguageContext(_languageContext)
                    } catch(e: UninitializedPropertyAccessException) {
                    }
                }
            }
        }

        lifecycleScope.launch {
            // STARTED comes after onCreateView, so this and the later STARTED collectors can use
            // _loadingView and _imageGalleryView; they stop below STARTED and resume when the
            // fragment starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _imageGalleryViewModel.loading.collectLatest {
                    // A true state shows the loading view and false hides it, both passing true; a
                    // null state hides it passing false, the same call onCreateView makes on the
                    // fresh view.
                    it?.let {
                        if(it.isLoading) {
                            _loadingView.show(true)
                        } else {
                            _loadingView.hide(true)
                        }
                    } ?: run {
                        _loadingView.hide(false)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _imageGalleryViewModel.presentMessage.collectLatest {
                    it?.let {
                        // Only UNEXPECTED_ERROR is handled; every other message type is ignored.
                        when(it.messageType) {
                            MessageType.UNEXPECTED_ERROR -> {
                                showUnexpectedErrorMessage()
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
                _imageGalleryViewModel.informAction.collectLatest {
                    it?.let {
                        // Only ERROR_OCCURRED notifies the host, but every non-null action still
                        // reaches actionSent and dismiss below.
                        when(it.actionType) {
                            ActionType.ERROR_OCCURRED -> {
                                _onImageGalleryFragmentListener?.onErrorOccurred()
                            }
                            else -> {
                            }
                        }

                        // The view model is told the action was handled before the dialog closes;
                        // dismissing then leads to onDestroy, which calls onClosed.
                        _imageGalleryViewModel.actionSent()

                        dismiss()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _imageGalleryViewModel.images.collectLatest {
                    // A null list is skipped; any non-null list, even an empty one, replaces the
                    // gallery's pages.
                    it?.let {
                        _imageGalleryView.setImages(it)
                    }
                }
            }
        }
    }

    /**
     * Requires the languageContext collector to have assigned _languageContext before this runs,
     * since the view receives it immediately.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        val rootView = inflater.inflate(R.layout.fragment_image_gallery, container, false)

        _imageGalleryView = rootView.findViewById(R.id.fragment_image_gallery_view)
        _loadingView = rootView.findViewById(R.id.fragment_image_gallery_loading_view)

        _imageGalleryView.setLanguageContext(_languageContext)

        // The view's close button only dismisses; cleanup and the onClosed callback happen in
        // onDestroy.
        _imageGalleryView.setOnImageGalleryViewListener(object : ImageGalleryView.OnImageGalleryViewListener {
            override fun onCloseBtnClicked(view: View) {
                dismiss()
            }
        })

        // The loading view starts hidden until the loading flow emits.
        _loadingView.hide(false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            // Cancelling through the system and touches outside are disabled; the back key is
            // handled by the key listener below instead.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)

            it.setOnKeyListener { _, keyCode, keyEvent ->
                if(keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()

                    true
                } else {
                    false
                }
            }

            it.window?.let {
                it.attributes.windowAnimations = R.style.Dialog_ImageGallery

                it.setTitle(" ")
                it.attributes.setTitle(" ")

                // The window's decor view is excluded from accessibility, alongside the
                // single-space titles set on the window just above.
                ViewCompat.setImportantForAccessibility(it.decorView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO)
            }
        }
    }

    override fun onDestroy() {
        // The view is destroyed first, then the host is notified and its reference dropped, so
        // onClosed is called once per fragment destruction.
        _imageGalleryView.destroy()

        _onImageGalleryFragmentListener?.onClosed()

        _onImageGalleryFragmentListener = null

        super.onDestroy()
    }

    fun setOnImageGalleryFragmentListener(listener: OnImageGalleryFragmentListener) {
        _onImageGalleryFragmentListener = listener
    }

    private fun showUnexpectedErrorMessage() {
        // An existing dialog under this tag, such as one restored by childFragmentManager after
        // recreation, is reused instead of stacking a second one.
        val unexpectedErrorDialog = childFragmentManager.findFragmentByTag(TAG_UNEXPECTED_ERROR_DIALOG)
        // Pressing the neutral button reports to the view model that the error was accepted.
        val onUnexpectedErrorDialogListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _imageGalleryViewModel.unexpectedErrorMessageAccepted()
            }
        }

        if(unexpectedErrorDialog == null) {
            val unexpectedErrorMessage = getString(R.string.unexpected_error_message)
            val neutralBtnText = getString(R.string.neutral_btn)

            val dialog = InformativeDialog.newInstance(unexpectedErrorMessage, neutralBtnText)
            dialog.setOnNeutralButtonClickListener(onUnexpectedErrorDialogListener)

            dialog.show(childFragmentManager, TAG_UNEXPECTED_ERROR_DIALOG)
        } else {
            // The listener is reattached so the dialog calls this fragment's view model, then its
            // inner Dialog is shown again; nothing is shown if that Dialog is null.
            val dialog = unexpectedErrorDialog as InformativeDialog
            dialog.setOnNeutralButtonClickListener(onUnexpectedErrorDialogListener)

            dialog.dialog?.show()
        }
    }
}
