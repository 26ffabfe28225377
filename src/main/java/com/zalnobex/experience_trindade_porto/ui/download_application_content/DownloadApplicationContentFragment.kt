/*
 * Hosts the screen where application content versions are downloaded, selected or deleted. The
 * screen gets a DownloadApplicationContentViewModel scoped to the activity, and lifecycle-bound
 * coroutines run the observation helpers while the fragment is created or started. onCreateView
 * forwards version clicks from DownloadApplicationContentView to the view model. The internal show
 * methods display toasts, a delete dialog or informative dialogs, and each dialog reports its
 * outcome back to the view model. _languageContext is lateinit and is read in onCreateView and in
 * every show method, so it must be assigned before any of them runs.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.ui.delete_application_content.DeleteApplicationContentFragment
import com.zalnobex.experience_trindade_porto.ui.dialog.InformativeDialog
import kotlinx.coroutines.launch

/**
 * Tag under which the delete dialog is added to childFragmentManager;
 * showDeleteApplicationContentFragment looks it up first, so an instance restored after recreation
 * is reused rather than stacked with a second one.
 */
private const val DELETE_APPLICATION_CONTENT_FRAGMENT = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.delete_application_content_fragment"

/**
 * Each informative dialog has its own tag, used both for the lookup and for show; the tags must
 * stay distinct, because a lookup that returned another dialog would be cast and rebound as the
 * wrong message.
 */
private const val DOWNLOAD_ERROR_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.download_error_dialog"

private const val INTERNET_CONNECTION_INTERRUPTED_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_interrupted_dialog"

private const val INTERNET_CONNECTION_UNAVAILABLE_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_unavailable_dialog"

private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.unexpected_error_dialog"

class DownloadApplicationContentFragment : Fragment() {

    /**
     * Callbacks to the host of this screen; within this class, onClosed is invoked from onDestroy.
     */
    interface OnDownloadApplicationContentFragmentListener {

        fun onApplicationContentDownloaded()

        fun onDownloadNotPerformed()

        fun onErrorOccurred()

        fun onClosed()

    }

    /**
     * Localized context that every shown string is read from instead of requireContext(); reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var _languageContext: Context

    lateinit var _downloadApplicationContentViewModel: DownloadApplicationContentViewModel

    lateinit var _downloadApplicationContentView: DownloadApplicationContentView

    /**
     * Cached delete dialog; cleared by its onClosed callback and in onDestroy, so the next show
     * call finds it by tag again.
     */
    private var _deleteApplicationContentFragment: DeleteApplicationContentFragment? = null

    /**
     * Last toast shown; each message method cancels it before making a new one, so rapid errors
     * replace each other instead of queueing.
     */
    private var _toast: Toast? = null

    /**
     * Nullable and cleared in onDestroy, so callbacks after destruction are dropped rather than
     * delivered to a finished host.
     */
    var _onDownloadApplicationContentFragmentListener: OnDownloadApplicationContentFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val getCurrentLanguageContextUseCase = BaseApplication.getCurrentLanguageContextUseCase

        val getAppSettingsUseCase = BaseApplication.getAppSettingsUseCase

        val getVersionsUseCase = BaseApplication.getVersionsUseCase

        val selectOrganizationUseCase = BaseApplication.selectOrganizationUseCase

        val selectVersionUseCase = BaseApplication.selectVersionUseCase

        val deselectCurrentVersionUseCase = BaseApplication.deselectCurrentVersionUseCase

        val downloadApplicationContentUseCase = BaseApplication.downloadApplicationContentUseCase

        val cancelApplicationContentDownloadUseCase = BaseApplication.cancelApplicationContentDownloadUseCase

        val downloadApplicationContentViewModelFactory = DownloadApplicationContentViewModelFactory(
            getCurrentLanguageContextUseCase,
            getAppSettingsUseCase,
            getVersionsUseCase,
            selectOrganizationUseCase,
            selectVersionUseCase,
            deselectCurrentVersionUseCase,
            downloadApplicationContentUseCase,
            cancelApplicationContentDownloadUseCase
        )

        // Passing requireActivity() scopes the view model to the host activity, so it survives
        // this fragment's recreation; the factory is used only when no instance of this class
        // exists there yet.
        _downloadApplicationContentViewModel = ViewModelProvider(requireActivity(),
            downloadApplicationContentViewModelFactory)[DownloadApplicationContentViewModel::class.java]

        lifecycleScope.launch {
            // Collected from CREATED, so the language context is set before onCreateView reads it;
            // the helper skips the view while it is not created yet.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeLanguageContext()
            }
        }

        // Each helper runs in its own child coroutine so that one suspended collection cannot
        // block the others; all six are cancelled when the lifecycle drops below STARTED and
        // relaunched on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectVersions() }
                launch { collectSelectedVersion() }
                launch { observeLoading() }
                launch { observePresentDeleteApplicationContentFragment() }
                launch { observePresentMessage() }
                launch { collectInformAction() }
            }
        }
    }

    /**
     * Depends on _languageContext already being set, because the view receives it immediately
     * after inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_download_application_content, container, false)

        _downloadApplicationContentView = view.findViewById(R.id.fragment_download_application_content_view)

        _downloadApplicationContentView.setLanguageContext(_languageContext)

        // Both callbacks ignore the progress indicator view and pass only version and position; a
        // click goes to versionSelected, a continuous click to versionSelectedContinuously.
        _downloadApplicationContentView.setOnDownloadApplicationContextViewListener(object : DownloadApplicationContentView.OnDownloadApplicationContentViewListener {
            override fun onVersionClicked(versionDownloadProgressIndicator: View, version: Long, position: Int) {

                _downloadApplicationContentViewModel.versionSelected(
                    version,
                    position
                )

            }

            override fun onVersionClickedContinuously(versionDownloadProgressIndicator: View, version: Long, position: Int) {

                _downloadApplicationContentViewModel.versionSelectedContinuously(
                    version,
                    position
                )

            }
        })

        return view
    }

    /**
     * The view is destroyed and the dialog reference dropped before the host hears onClosed; the
     * listener is then nulled so nothing further reaches the host.
     */
    override fun onDestroy() {
        _downloadApplicationContentView.destroy()

        _deleteApplicationContentFragment = null

        _onDownloadApplicationContentFragmentListener?.onClosed()

        _onDownloadApplicationContentFragmentListener = null

        super.onDestroy()
    }

    fun setOnDownloadApplicationContentFragmentListener(onDownloadApplicationContentFragmentListener: OnDownloadApplicationContentFragmentListener) {
        _onDownloadApplicationContentFragmentListener = onDownloadApplicationContentFragmentListener
    }

    /**
     * The listener object is rebuilt on every call and attached on both paths, so a dialog
     * restored by the fragment manager reports to this fragment's view model and not to a stale
     * instance.
     */
    internal fun showDeleteApplicationContentFragment() {
        _deleteApplicationContentFragment =
            childFragmentManager.findFragmentByTag(DELETE_APPLICATION_CONTENT_FRAGMENT) as DeleteApplicationContentFragment?

        val onDeleteApplicationContentFragmentListener = object : DeleteApplicationContentFragment.OnDeleteApplicationContentFragmentListener {
            override fun onApplicationContentDeleted() {
                _downloadApplicationContentViewModel.applicationContentOfSelectedVersionDeleted()
            }

            override fun onApplicationContentWasNotDeleted() {
                _downloadApplicationContentViewModel.applicationContentOfSelectedVersionWasNotDeleted()
            }

            // A deletion error is reported to the view model exactly like a declined deletion.
            override fun onErrorOccurred() {

                _downloadApplicationContentViewModel.applicationContentOfSelectedVersionWasNotDeleted()

            }

            override fun onClosed() {
                _deleteApplicationContentFragment = null
            }
        }

        if (_deleteApplicationContentFragment == null) {
            _deleteApplicationContentFragment = DeleteApplicationContentFragment.newInstance()

            _deleteApplicationContentFragment!!.setOnDeleteApplicationContentFragmentListener(
                onDeleteApplicationContentFragmentListener
            )

            // The style is set before show so that it applies when the dialog is built.
            _deleteApplicationContentFragment!!.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.Dialog_Alert
            )

            _deleteApplicationContentFragment!!.show(childFragmentManager, DELETE_APPLICATION_CONTENT_FRAGMENT)
        } else {
            // For a dialog already present, only the listener is rebound and its existing dialog
            // is shown again; if dialog is still null, nothing is displayed on this call.
            _deleteApplicationContentFragment!!.setOnDeleteApplicationContentFragmentListener(
                onDeleteApplicationContentFragmentListener
            )

            _deleteApplicationContentFragment!!.dialog?.show()
        }
    }

    /**
     * Cancelling and replacing _toast keeps at most one of this class's toasts pending; the text
     * comes from _languageContext while the toast itself uses requireContext(), which throws if
     * the fragment is detached.
     */
    internal fun showOrganizationSelectionErrorMessage() {
        _toast?.cancel()

        _toast = Toast.makeText(
            requireContext(),
            _languageContext.getString(R.string.download_application_content_fragment_organization_selection_error_message),
            Toast.LENGTH_SHORT
        )

        _toast!!.show()
    }

    internal fun showVersionSelectionErrorMessage() {
        _toast?.cancel()

        _toast = Toast.makeText(
            requireContext(),
            _languageContext.getString(R.string.download_application_content_fragment_version_selection_error_message),
            Toast.LENGTH_SHORT
        )

        _toast!!.show()
    }

    internal fun showCurrentVersionDeselectionErrorMessage() {
        _toast?.cancel()

        _toast = Toast.makeText(
            requireContext(),
            _languageContext.getString(R.string.download_application_content_fragment_current_version_deselection_error_message),
            Toast.LENGTH_SHORT
        )

        _toast!!.show()
    }

    /**
     * The four dialog methods share this pattern. Take a first call with no dialog tagged
     * UNEXPECTED_ERROR_DIALOG: the lookup returns null, so a new InformativeDialog is built with
     * the localized message and button text, its listener is set and it is shown under the tag. A
     * second call finds that fragment, rebinds the listener and shows its dialog again. In both
     * cases the neutral button calls unexpectedErrorMessageAccepted.
     */
    internal fun showUnexpectedErrorMessage() {
        var fragment = childFragmentManager.findFragmentByTag(UNEXPECTED_ERROR_DIALOG)

        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _downloadApplicationContentViewModel.unexpectedErrorMessageAccepted()
            }
        }

        if (fragment == null) {

            val message = _languageContext.getString(R.string.unexpected_error_message)

            val neutralButtonText = _languageContext.getString(R.string.neutral_btn)

            fragment = InformativeDialog.newInstance(
                message,
                neutralButtonText
            )

            fragment.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            fragment.show(childFragmentManager, UNEXPECTED_ERROR_DIALOG)

        } else {
            // Unchecked cast: any fragment of another type stored under this tag would throw
            // ClassCastException here.
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    /**
     * Same lookup-or-create flow as showUnexpectedErrorMessage, with the network-unavailable text;
     * its button reports internetConnectionUnavailableMessageAccepted.
     */
    internal fun showInternetConnectionUnavailableMessage() {
        var fragment = childFragmentManager.findFragmentByTag(INTERNET_CONNECTION_UNAVAILABLE_DIALOG)

        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _downloadApplicationContentViewModel.internetConnectionUnavailableMessageAccepted()
            }
        }

        if (fragment == null) {

            val message = _languageContext.getString(R.string.network_connection_unavailable_message)

            val neutralButtonText = _languageContext.getString(R.string.neutral_btn)

            fragment = InformativeDialog.newInstance(
                message,
                neutralButtonText
            )

            fragment.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            fragment.show(childFragmentManager, INTERNET_CONNECTION_UNAVAILABLE_DIALOG)

        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    /**
     * Same flow with the network-interrupted text; its button reports
     * internetConnectionInterruptedMessageAccepted.
     */
    internal fun showInternetConnectionInterruptedMessage() {
        var fragment = childFragmentManager.findFragmentByTag(INTERNET_CONNECTION_INTERRUPTED_DIALOG)

        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _downloadApplicationContentViewModel.internetConnectionInterruptedMessageAccepted()
            }
        }

        if (fragment == null) {

            val message = _languageContext.getString(R.string.network_connection_interrupted_message)

            val neutralButtonText = _languageContext.getString(R.string.neutral_btn)

            fragment = InformativeDialog.newInstance(
                message,
                neutralButtonText
            )

            fragment.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            fragment.show(childFragmentManager, INTERNET_CONNECTION_INTERRUPTED_DIALOG)

        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    /**
     * Same flow with the download error text; its button reports downloadErrorMessageAccepted.
     */
    internal fun showDownloadErrorMessage() {
        var fragment = childFragmentManager.findFragmentByTag(DOWNLOAD_ERROR_DIALOG)

        val onNeutralButtonClickListener = object : InformativeDialog.OnNeutralButtonClickListener {
            override fun onButtonClicked() {
                _downloadApplicationContentViewModel.downloadErrorMessageAccepted()
            }
        }

        if (fragment == null) {

            val message = _languageContext.getString(R.string.download_error_message)

            val neutralButtonText = _languageContext.getString(R.string.neutral_btn)

            fragment = InformativeDialog.newInstance(
                message,
                neutralButtonText
            )

            fragment.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            fragment.show(childFragmentManager, DOWNLOAD_ERROR_DIALOG)

        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    /**
     * newInstance takes no arguments and sets no listener, so the host attaches one with
     * setOnDownloadApplicationContentFragmentListener after creating the fragment.
     */
    companion object {

        @JvmStatic
        fun newInstance(): DownloadApplicationContentFragment  = DownloadApplicationContentFragment()

    }
}
