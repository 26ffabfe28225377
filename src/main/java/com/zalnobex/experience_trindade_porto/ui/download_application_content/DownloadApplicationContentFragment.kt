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

class DownloadApplicationContentFragment : Fragment() {

    interface OnDownloadApplicationContentFragmentListener {

        fun onApplicationContentDownloaded()

        fun onDownloadNotPerformed()

        fun onErrorOccurred()

        fun onClosed()

    }

    /**
     * Read by onCreateView and by every message builder; reading it before the language flow has
     * emitted throws UninitializedPropertyAccessException.
     */
    lateinit var _languageContext: Context

    lateinit var _downloadApplicationContentViewModel: DownloadApplicationContentViewModel

    lateinit var _downloadApplicationContentView: DownloadApplicationContentView

    private var _deleteApplicationContentFragment: DeleteApplicationContentFragment? = null

    private var _toast: Toast? = null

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

        // The ViewModel is scoped to the activity, not this fragment, so selection and download
        // state survive this fragment being recreated, and other fragments of the same activity
        // get the same instance.
        _downloadApplicationContentViewModel = ViewModelProvider(requireActivity(),
            downloadApplicationContentViewModelFactory)[DownloadApplicationContentViewModel::class.java]

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collected from CREATED rather than STARTED, so version lists keep being applied
                // while the fragment is stopped; isAdded skips delivery once it is no longer
                // attached.
                _downloadApplicationContentViewModel._versionsFlow.collect { versions ->

                    if (isAdded) {
                        _downloadApplicationContentView.setVersions(versions)
                    }

                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _downloadApplicationContentViewModel._languageContextFlow.collect { languageContext ->

                    _languageContext = languageContext

                }
            }
        }

        // Each collect suspends until the lifecycle drops below STARTED, so every flow needs its
        // own child launch; one-shot events are only handled while the fragment is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    _downloadApplicationContentViewModel._showDeleteApplicationContentDialogFlow.collect { _ ->

                        _downloadApplicationContentView.hideApplicationContentDownloadProgressBar()

                        _downloadApplicationContentView.enableCancelApplicationContentDownloadButton()

                        showDeleteApplicationContentFragment()

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._showOrganizationSelectionErrorMessageFlow.collect { _ ->

                        showOrganizationSelectionErrorMessage()

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._showVersionSelectionErrorMessageFlow.collect { _ ->

                        showVersionSelectionErrorMessage()

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._showCurrentVersionDeselectionErrorMessageFlow.collect { _ ->

                        showCurrentVersionDeselectionErrorMessage()

                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    _downloadApplicationContentViewModel._showInternetConnectionUnavailableDialogFlow.collect { _ ->

                        showInternetConnectionUnavailableMessage()

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._showUnexpectedErrorDialogFlow.collect { _ ->

                        showUnexpectedErrorMessage()

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._showInternetConnectionInterruptedDialogFlow.collect { _ ->

                        showInternetConnectionInterruptedMessage()

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._showDownloadErrorDialogFlow.collect { _ ->

                        showDownloadErrorMessage()

                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    _downloadApplicationContentViewModel._selectedVersionUpdateFlow.collect { update ->

                        _downloadApplicationContentView.selectVersion(update?.newSelectedItemPosition)

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._applicationContentDownloadPercentageFlow.collect { applicationContentDownloadPercentage ->

                        if (applicationContentDownloadPercentage == null) {

                            _downloadApplicationContentView.hideApplicationContentDownloadProgressBar()

                        } else {

                            val isApplicationContentDownloadProgressBarHidden = _downloadApplicationContentView.isApplicationContentDownloadProgressBarHidden

                            if (isApplicationContentDownloadProgressBarHidden) {

                                _downloadApplicationContentView.showApplicationContentDownloadProgressBar()

                            }

                            _downloadApplicationContentView.setDownloadProgressPercentage(applicationContentDownloadPercentage)

                        }

                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                _downloadApplicationContentViewModel._showCancelApplicationContentDownloadButtonFlow.collect { show ->

                    if (show) {

                        _downloadApplicationContentView.showCancelApplicationContentDownloadButton()

                        _downloadApplicationContentView.enableCancelApplicationContentDownloadButton()

                    } else {

                        _downloadApplicationContentView.hideCancelApplicationContentDownloadButton()

                    }

                }
            }
        }

        // Each close reason maps to exactly one listener callback; if no listener is set the event
        // is dropped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    _downloadApplicationContentViewModel._closeFlow.collect { _ ->

                        _onDownloadApplicationContentFragmentListener?.onDownloadNotPerformed() // Download was not performed

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._closeBecauseErrorOccurredFlow.collect { _ ->

                        _onDownloadApplicationContentFragmentListener?.onErrorOccurred()

                    }
                }

                launch {
                    _downloadApplicationContentViewModel._closeBecauseApplicationContentDownloadSucceededFlow.collect { _ ->

                        _onDownloadApplicationContentFragmentListener?.onApplicationContentDownloaded()

                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_download_application_content, container, false)

        _downloadApplicationContentView = view.findViewById(R.id.fragment_download_application_content_view)

        _downloadApplicationContentView.setLanguageContext(_languageContext)

        // Clicks are forwarded as version and list position; the progress indicator view passed in
        // is not used here.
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
     * Order matters: the listener gets onClosed before it is cleared, and clearing it afterwards
     * stops any later flow emission from reaching it.
     */
    override fun onDestroy() {
        _downloadApplicationContentView.destroy()

        // Only the reference is dropped; the dialog itself belongs to childFragmentManager and
        // goes with this fragment.
        _deleteApplicationContentFragment = null

        _onDownloadApplicationContentFragmentListener?.onClosed()

        _onDownloadApplicationContentFragmentListener = null

        super.onDestroy()
    }

    /**
     * Replaces any earlier listener; onDestroy clears it after calling onClosed.
     */
    fun setOnDownloadApplicationContentFragmentListener(onDownloadApplicationContentFragmentListener: OnDownloadApplicationContentFragmentListener) {
        _onDownloadApplicationContentFragmentListener = onDownloadApplicationContentFragmentListener
    }

    private fun showDeleteApplicationContentFragment() {
        // The dialog is looked up by tag first because after recreation the fragment manager
        // restores it on its own. Its listener is set through a setter rather than arguments, so
        // it is lost and must be attached again. The tag here must stay identical to the one
        // passed to show below.
        _deleteApplicationContentFragment =
            childFragmentManager.findFragmentByTag("com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.delete_application_content_fragment") as DeleteApplicationContentFragment?

        val onDeleteApplicationContentFragmentListener = object : DeleteApplicationContentFragment.OnDeleteApplicationContentFragmentListener {
            override fun onApplicationContentDeleted() {
                _downloadApplicationContentViewModel.applicationContentOfSelectedVersionDeleted()
            }

            override fun onApplicationContentWasNotDeleted() {
                _downloadApplicationContentViewModel.applicationContentOfSelectedVersionWasNotDeleted()
            }

            // A failure inside the delete dialog is handled the same as the user declining to
            // delete.
            override fun onErrorOccurred() {

                _downloadApplicationContentViewModel.applicationContentOfSelectedVersionWasNotDeleted()

            }

            // Clearing the reference lets the next delete request look the dialog up or create it
            // anew.
            override fun onClosed() {
                _deleteApplicationContentFragment = null
            }
        }

        if (_deleteApplicationContentFragment == null) {
            _deleteApplicationContentFragment = DeleteApplicationContentFragment.newInstance()

            _deleteApplicationContentFragment!!.setOnDeleteApplicationContentFragmentListener(
                onDeleteApplicationContentFragmentListener
            )

            _deleteApplicationContentFragment!!.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.Dialog_Alert
            )

            _deleteApplicationContentFragment!!.show(childFragmentManager, "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.delete_application_content_fragment")
        } else {
            _deleteApplicationContentFragment!!.setOnDeleteApplicationContentFragmentListener(
                onDeleteApplicationContentFragmentListener
            )

            // Re-showing the existing dialog instead of creating another keeps at most one delete
            // dialog under this tag.
            _deleteApplicationContentFragment!!.dialog?.show()
        }
    }

    private fun showOrganizationSelectionErrorMessage() {
        // Cancelling the previous toast keeps only one message on screen, so rapid errors replace
        // each other instead of queueing.
        _toast?.cancel()

        _toast = Toast.makeText(
            requireContext(),
            _languageContext.getString(R.string.download_application_content_fragment_organization_selection_error_message),
            Toast.LENGTH_SHORT
        )

        // Safe to dereference because it was assigned on the line above within the main thread.
        _toast!!.show()
    }

    private fun showVersionSelectionErrorMessage() {
        _toast?.cancel()

        _toast = Toast.makeText(
            requireContext(),
            _languageContext.getString(R.string.download_application_content_fragment_version_selection_error_message),
            Toast.LENGTH_SHORT
        )

        _toast!!.show()
    }

    private fun showCurrentVersionDeselectionErrorMessage() {
        _toast?.cancel()

        _toast = Toast.makeText(
            requireContext(),
            _languageContext.getString(R.string.download_application_content_fragment_current_version_deselection_error_message),
            Toast.LENGTH_SHORT
        )

        _toast!!.show()
    }

    private fun showUnexpectedErrorMessage() {
        // Same lookup-then-reuse pattern as the delete dialog: a restored dialog gets a fresh
        // listener bound to this fragment, and a second event while it is open re-shows it rather
        // than stacking a new one.
        var fragment = childFragmentManager.findFragmentByTag("com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.unexpected_error_dialog")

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

            fragment.show(childFragmentManager, "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.unexpected_error_dialog")

        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    private fun showInternetConnectionUnavailableMessage() {
        var fragment = childFragmentManager.findFragmentByTag("com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_unavailable_dialog")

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

            fragment.show(childFragmentManager, "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_unavailable_dialog")

        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    private fun showInternetConnectionInterruptedMessage() {
        var fragment = childFragmentManager.findFragmentByTag("com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_interrupted_dialog")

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

            fragment.show(childFragmentManager, "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_interrupted_dialog")

        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    private fun showDownloadErrorMessage() {
        var fragment = childFragmentManager.findFragmentByTag("com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.download_error_dialog")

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

            fragment.show(childFragmentManager, "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.download_error_dialog")

        } else {
            val informativeDialog = fragment as InformativeDialog

            informativeDialog.setOnNeutralButtonClickListener(onNeutralButtonClickListener)

            informativeDialog.dialog?.show()
        }
    }

    companion object {

        /**
         * Takes no arguments; the listener is not saved with the fragment, so callers must call
         * setOnDownloadApplicationContentFragmentListener after creating it and again after it is
         * recreated.
         */
        @JvmStatic
        fun newInstance(): DownloadApplicationContentFragment  = DownloadApplicationContentFragment()

    }
}
