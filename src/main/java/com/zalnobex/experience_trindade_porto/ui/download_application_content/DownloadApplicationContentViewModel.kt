/*
 * Drives a screen that lists content versions and lets the user download, cancel or delete a
 * version's content, publishing every outcome to the UI through nullable state flows. Startup runs
 * from the init block: a language context arrives, app settings load, and only then are versions
 * observed and mapped into VersionInfo rows. A tap selects an organization and a version before it
 * either starts a download or reports that the content is already there; a tap while a download
 * runs cancels it instead. Download and cancel each run in their own Job, and the cancel job stops
 * the download job before doing anything else. The UI acknowledges one-shot messages, fragments
 * and actions through the matching methods, which reset those flows to null.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.use_case.cancel_application_content_download.CancelApplicationContentDownloadResult
import com.zalnobex.domain.use_case.cancel_application_content_download.CancelApplicationContentDownloadUseCase
import com.zalnobex.domain.use_case.deselect_current_version.DeselectCurrentVersionResult
import com.zalnobex.domain.use_case.deselect_current_version.DeselectCurrentVersionUseCase
import com.zalnobex.domain.use_case.download_application_content.DownloadApplicationContentResult
import com.zalnobex.domain.use_case.download_application_content.DownloadApplicationContentUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_versions.GetVersionsResult
import com.zalnobex.domain.use_case.get_versions.GetVersionsUseCase
import com.zalnobex.domain.use_case.select_organization.SelectOrganizationResult
import com.zalnobex.domain.use_case.select_organization.SelectOrganizationUseCase
import com.zalnobex.domain.use_case.select_version.SelectVersionResult
import com.zalnobex.domain.use_case.select_version.SelectVersionUseCase
import com.zalnobex.experience_trindade_porto.ui.download_application_content.model.VersionInfo
import com.zalnobex.experience_trindade_porto.ui.download_application_content.model.VersionState
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.FragmentType
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.Loading
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.PresentFragment
import com.zalnobex.experience_trindade_porto.ui.download_application_content.state.PresentMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Gets every use case through the constructor. All work is launched in viewModelScope, so it ends
 * when the ViewModel is cleared.
 */
class DownloadApplicationContentViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getVersionsUseCase: GetVersionsUseCase,
    private val _selectOrganizationUseCase: SelectOrganizationUseCase,
    private val _selectVersionUseCase: SelectVersionUseCase,
    private val _deselectCurrentVersionUseCase: DeselectCurrentVersionUseCase,
    private val _downloadApplicationContentUseCase: DownloadApplicationContentUseCase,
    private val _cancelApplicationContentUseCase: CancelApplicationContentDownloadUseCase,
): ViewModel() {

    private val _loading = MutableStateFlow<Loading?>(null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    /**
     * Set to DELETE_APPLICATION_CONTENT by a long selection and set back to null by either answer
     * from the delete fragment.
     */
    private val _presentDeleteApplicationContentFragment = MutableStateFlow<PresentFragment?>(null)
    val presentDeleteApplicationContentFragment: StateFlow<PresentFragment?> =
        _presentDeleteApplicationContentFragment.asStateFlow()

    /**
     * Holds one pending message, and a newer error replaces one the UI has not yet acknowledged,
     * since a StateFlow keeps only its latest value.
     */
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    /**
     * Resetting to null through actionSent lets an equal action be emitted again, because a
     * StateFlow skips a value equal to its current one.
     */
    private val _informAction = MutableStateFlow<InformAction?>(null)
    val informAction: StateFlow<InformAction?> = _informAction.asStateFlow()

    /**
     * Replaced on every successful emission from the language use case.
     */
    private val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    /**
     * Null until the first successful versions emission. After that, each item's position equals
     * its index in this list.
     */
    private val _versions = MutableStateFlow<List<VersionInfo>?>(null)
    val versions: StateFlow<List<VersionInfo>?> = _versions.asStateFlow()

    /**
     * The one version being worked on. Only this copy carries the DOWNLOADING or CANCELING state
     * and its progress, and it goes back to null when a download, cancel or delete finishes.
     */
    private val _selectedVersion = MutableStateFlow<VersionInfo?>(null)
    val selectedVersion: StateFlow<VersionInfo?> = _selectedVersion.asStateFlow()

    /**
     * Assigned only after getAppSettings succeeds in observeLanguageContext. observeVersions and
     * the download Success branch read it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var _appSettings: AppSettings
    private var _downloadApplicationContentJob: Job? = null
    private var _cancelApplicationContentJob: Job? = null
    /**
     * Replaced on every language change, so only one versions collector runs at a time.
     */
    private var _observeVersionsJob: Job? = null

    init {
        observeLanguageContext()
    }

    /**
     * Cancels and drops both job references. _observeVersionsJob is left to viewModelScope, which
     * is cancelled when the ViewModel is cleared.
     */
    override fun onCleared() {

        _downloadApplicationContentJob?.cancel()
        _downloadApplicationContentJob = null

        _cancelApplicationContentJob?.cancel()
        _cancelApplicationContentJob = null

        super.onCleared()
    }

    /**
     * Handles a short tap. If the current selection is DOWNLOADING, the tap cancels that download,
     * whichever row was tapped. Otherwise the row at position becomes the selection, so versions
     * must already be loaded, since versions.value!! throws on null. For example, tapping row 2 of
     * a three-item list selects versions.value[2].
     */
    fun versionSelected(id: Long, position: Int) {

        viewModelScope.launch {
            if(selectedVersion.value?.state == VersionState.DOWNLOADING) {
                cancelApplicationContentDownload()
            } else {
                // The selection is published before organization and version selection run, and it
                // stays set if either of them fails.
                _selectedVersion.value = versions.value!![position]
                // The organization is selected before the version. A false result or an error
                // stops the flow here with a message.
                if (!selectOrganization(47L)) {
                    _presentMessage.value =
                        PresentMessage(MessageType.ORGANIZATION_SELECTION_ERROR)
                    return@launch
                }
                if (!selectVersion(_selectedVersion.value!!.id)) {
                    _presentMessage.value = PresentMessage(MessageType.VERSION_SELECTION_ERROR)
                    return@launch
                }
                // The state here comes from the list mapping, so it is DOWNLOADED or DOWNLOAD.
                // Content that is already downloaded is reported to the host instead of being
                // downloaded again.
                if(_selectedVersion.value!!.state == VersionState.DOWNLOADED) {
                    _informAction.value = InformAction(ActionType.APPLICATION_CONTENT_DOWNLOADED)
                } else {
                    downloadApplicationContent()
                }
            }
        }
    }

    /**
     * Handles a long press. It runs the same cancel-or-select steps as versionSelected but ends by
     * asking the UI to show the delete fragment, whatever the row's download state is.
     */
    fun versionSelectedContinuously(id: Long, position: Int) {

        viewModelScope.launch {
            if(selectedVersion.value?.state == VersionState.DOWNLOADING) {
                cancelApplicationContentDownload()
            } else {
                _selectedVersion.value = versions.value!![position]
                if (!selectOrganization(47L)) {
                    _presentMessage.value =
                        PresentMessage(MessageType.ORGANIZATION_SELECTION_ERROR)
                    return@launch
                }
                if (!selectVersion(_selectedVersion.value!!.id)) {
                    _presentMessage.value = PresentMessage(MessageType.VERSION_SELECTION_ERROR)
                    return@launch
                }
                _presentDeleteApplicationContentFragment.value =
                    PresentFragment(FragmentType.DELETE_APPLICATION_CONTENT)
            }
        }
    }

    /**
     * Runs after the user confirms the deletion. The fragment is hidden first, then the current
     * version is deselected. On success, a DOWNLOAD copy is published before null so collectors
     * that see it can reset the row. A slow collector may see only null, because a StateFlow
     * conflates values.
     */
    fun applicationContentOfSelectedVersionDeleted() {

        viewModelScope.launch {
            _presentDeleteApplicationContentFragment.value = null
            if(deselectCurrentVersion()) {
                _selectedVersion.value =
                    _selectedVersion.value!!.copy(state = VersionState.DOWNLOAD)
                _selectedVersion.value = null
            } else {
                _presentMessage.value =
                    PresentMessage(MessageType.CURRENT_VERSION_DESELECTION_ERROR)
            }
        }
    }

    /**
     * The deletion was declined, so only the fragment is hidden. The selected version stays as it
     * was.
     */
    fun applicationContentOfSelectedVersionWasNotDeleted() {

        _presentDeleteApplicationContentFragment.value = null
    }

    /**
     * Unlike the internet-connection acknowledgements, this one also tells the host that an error
     * occurred.
     */
    fun unexpectedErrorMessageAccepted() {

        _presentMessage.value = null
        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    /**
     * Only clears the message. The download was already cancelled when this message was raised.
     */
    fun internetConnectionUnavailableMessageAccepted() {

        _presentMessage.value = null
    }

    fun internetConnectionInterruptedMessageAccepted() {

        _presentMessage.value = null
    }


    /**
     * Behaves like unexpectedErrorMessageAccepted: it clears the message and reports
     * ERROR_OCCURRED.
     */
    fun downloadErrorMessageAccepted() {

        _presentMessage.value = null
        _informAction.value = InformAction(ActionType.ERROR_OCCURRED)
    }

    fun messageDisplayed() {

        _presentMessage.value = null
    }

    fun actionSent() {

        _informAction.value = null
    }

    /**
     * Starts the chain that feeds the whole screen. Because of collectLatest, a new context
     * emission cancels the work still running for the previous one, including a pending
     * getAppSettings. Each success stores the context, loads settings, cancels any running
     * download and restarts the versions observation.
     */
    private fun observeLanguageContext() {

        viewModelScope.launch {
            _getCurrentLanguageContextUseCase().collectLatest { result ->
                when(result) {

                    is GetCurrentLanguageContextResult.Success -> {
                        _languageContext.value = result.data
                        // Settings must load before observeVersions, since its mapping reads
                        // _appSettings for canBeDeleted.
                        getAppSettings()?.also { appSettings ->
                            _appSettings = appSettings

                            // A language change in the middle of a download cancels that download
                            // before versions are observed again.
                            if(selectedVersion.value?.state == VersionState.DOWNLOADING)
                                cancelApplicationContentDownload()

                            observeVersions()
                        } ?: run {
                            // If settings fail to load, versions are not observed for this context
                            // and the UI gets an unexpected error.
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        }
                    }

                    is GetCurrentLanguageContextResult.Error -> {
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    /**
     * The previous collector is cancelled before the new launch, so a collector from an earlier
     * language cannot keep writing _versions.
     */
    private fun observeVersions() {

        _observeVersionsJob?.cancel()
        _observeVersionsJob = viewModelScope.launch {

            // Each Success replaces the whole list, so earlier VersionInfo objects are not updated
            // in place.
            _getVersionsUseCase().collectLatest { result ->
                when (result) {
                    is GetVersionsResult.Success -> {

                        // position is the index in this emitted list, and versionSelected indexes
                        // by it. order keeps the source's own position. Every rebuild
                        // starts at DOWNLOADED or DOWNLOAD with progress 0, because only
                        // _selectedVersion carries DOWNLOADING or CANCELING.
                        _versions.value =
                            result.data.mapIndexed { position, version ->
                                VersionInfo(
                                    id = version.id,
                                    position = position,
                                    code = version.code,
                                    order = version.position,
                                    title = version.title,
                                    info = version.info,
                                    canBeDeleted = !_appSettings.installedFromPlayStore,
                                    state = if(version.downloaded) VersionState.DOWNLOADED else VersionState.DOWNLOAD,
                                    downloadProgress = 0
                                )
                            }
                    }

                    is GetVersionsResult.Error -> {
                        // The last list that was published is kept, and the UI is told about the
                        // error.
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Streams the download of the selected version into _selectedVersion. The job is stored so
     * cancelApplicationContentDownload can stop it. The selection handlers reach this method only
     * when the selected version is not DOWNLOADING.
     */
    private fun downloadApplicationContent() {

        _downloadApplicationContentJob = viewModelScope.launch {
            _downloadApplicationContentUseCase().collectLatest { result ->
                when (result) {
                    is DownloadApplicationContentResult.Loading -> {
                        // An indeterminate Loading arrives before the file counts are known, so
                        // the version is marked DOWNLOADING at 0 percent.
                        if (result.indeterminate) {
                            Log.i("DebugData", "downloadApplicationContent() -- load application data...")
                            _selectedVersion.value = _selectedVersion.value!!.copy(state = VersionState.DOWNLOADING, downloadProgress = 0)
                        } else {
                            Log.i(
                                "DebugData",
                                "downloadApplicationContent() -- filesDownloaded: ${result.progress} | filesToDownload: ${result.maxProgress}"
                            )
                            Log.i(
                                "DebugData",
                                "downloadApplicationContent() -- progress: ${((result.progress.toDouble() / result.maxProgress) * 100).toInt()}"
                            )
                            // The percentage is truncated by toInt. For example, 3 of 8 files
                            // gives 0.375 * 100 = 37.5, which becomes 37. When both counts are 0,
                            // the division gives NaN, which toInt turns into 0.
                            val progress = ((result.progress.toDouble() / result.maxProgress) * 100).toInt()
                            _selectedVersion.value = _selectedVersion.value!!.copy(state = VersionState.DOWNLOADING, downloadProgress = progress)
                        }
                    }

                    is DownloadApplicationContentResult.Success -> {
                        // On a Play Store install, the host is told the content is downloaded and
                        // the selection is kept. Otherwise the version is deselected, and a
                        // DOWNLOADED copy is published before the selection goes back to null.
                        if(_appSettings.installedFromPlayStore) {
                            _informAction.value = InformAction(ActionType.APPLICATION_CONTENT_DOWNLOADED)
                        } else {
                            if(deselectCurrentVersion()) {
                                _selectedVersion.value =
                                    _selectedVersion.value!!.copy(state = VersionState.DOWNLOADED)
                                _selectedVersion.value = null
                            } else {
                                _presentMessage.value =
                                    PresentMessage(MessageType.CURRENT_VERSION_DESELECTION_ERROR)
                            }
                        }
                    }

                    is DownloadApplicationContentResult.InternetConnectionUnavailable -> {
                        // Connection and download failures go through the cancel path, which
                        // cancels this same job from a separate coroutine and resets the
                        // selection. The message is set once that coroutine has been launched.
                        cancelApplicationContentDownload()

                        _presentMessage.value =
                            PresentMessage(MessageType.INTERNET_CONNECTION_UNAVAILABLE)
                    }

                    is DownloadApplicationContentResult.InternetConnectionInterrupted -> {
                        cancelApplicationContentDownload()

                        _presentMessage.value =
                            PresentMessage(MessageType.INTERNET_CONNECTION_INTERRUPTED)
                    }

                    is DownloadApplicationContentResult.Error -> {
                        cancelApplicationContentDownload()

                        _presentMessage.value = PresentMessage(MessageType.DOWNLOAD_ERROR)
                    }
                }
            }
        }
    }

    /**
     * A request made while a cancel job is active is ignored. The cancel coroutine stops the
     * download job first, so no later download progress overwrites the CANCELING state. After
     * that, the cancel use case reports progress as counts of removed files.
     */
    private fun cancelApplicationContentDownload() {

        if (_cancelApplicationContentJob?.isActive == true) return
        _cancelApplicationContentJob = viewModelScope.launch {
            _downloadApplicationContentJob?.cancel()
            _downloadApplicationContentJob = null

            _cancelApplicationContentUseCase().collectLatest { result ->
                when (result) {
                    is CancelApplicationContentDownloadResult.Loading -> {
                        if (result.indeterminate) {
                            Log.i("DebugData", "cancelApplicationContentDownload() -- load application data...")
                            _selectedVersion.value = _selectedVersion.value!!.copy(state = VersionState.CANCELING, downloadProgress = 0)
                        } else {
                            Log.i(
                                "DebugData",
                                "cancelApplicationContentDownload() -- filesRemoved: ${result.progress} | filesToRemove: ${result.maxProgress}"
                            )
                            Log.i(
                                "DebugData",
                                "cancelApplicationContentDownload() -- progress: ${((result.progress.toDouble() / result.maxProgress) * 100).toInt()}"
                            )
                            // Uses the same percentage formula as the download, over removed
                            // files. For example, 5 of 10 files gives 50.
                            _selectedVersion.value = _selectedVersion.value!!.copy(state = VersionState.CANCELING, downloadProgress = ((result.progress.toDouble() / result.maxProgress) * 100).toInt())
                        }
                    }

                    is CancelApplicationContentDownloadResult.Success -> {
                        // On success, the version is deselected, and a DOWNLOAD copy is published
                        // before null. If deselection fails, the selection stays CANCELING and an
                        // error message is shown.
                        if(deselectCurrentVersion()) {
                            _selectedVersion.value =
                                _selectedVersion.value!!.copy(state = VersionState.DOWNLOAD)
                            _selectedVersion.value = null
                        } else {
                            _presentMessage.value =
                                PresentMessage(MessageType.CURRENT_VERSION_DESELECTION_ERROR)
                        }

                        Log.i("DebugData", "cancelApplicationContentDownload() -- download canceled successfully")
                    }

                    is CancelApplicationContentDownloadResult.Error -> {
                        Log.i("DebugData", "cancelApplicationContentDownload() -- error canceling download")
                        // The error message is raised whether or not deselection succeeds. If
                        // deselection fails, the selection keeps its CANCELING state.
                        if(deselectCurrentVersion()) {
                            _selectedVersion.value =
                                _selectedVersion.value!!.copy(state = VersionState.DOWNLOAD)
                            _selectedVersion.value = null
                        }
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Maps the result to a nullable value: Error becomes null, and observeLanguageContext treats
     * null as a failure.
     */
    private suspend fun getAppSettings(): AppSettings? {

        return when(val result = _getAppSettingsUseCase()) {

            is GetAppSettingsResult.Success -> {
                result.data
            }

            is GetAppSettingsResult.Error -> {
                null
            }
        }
    }

    /**
     * A Success carries the Boolean itself, so a Success holding false also counts as a failure,
     * just like Error.
     */
    private suspend fun selectOrganization(organizationId: Long): Boolean {

        return when(val result = _selectOrganizationUseCase(organizationId)) {
            is SelectOrganizationResult.Success -> {
                result.data
            }
            is SelectOrganizationResult.Error -> {
                false
            }
        }
    }

    /**
     * Follows the same mapping as selectOrganization: only a Success holding true lets the
     * selection continue.
     */
    private suspend fun selectVersion(versionId: Long): Boolean {

        return when(val result = _selectVersionUseCase(versionId)) {
            is SelectVersionResult.Success -> {
                result.data
            }
            is SelectVersionResult.Error -> {
                false
            }
        }
    }

    /**
     * Follows the same mapping, and every caller resets the selection only when this returns true.
     */
    private suspend fun deselectCurrentVersion(): Boolean {

        return when(val result = _deselectCurrentVersionUseCase()) {
            is DeselectCurrentVersionResult.Success -> {
                result.data
            }
            is DeselectCurrentVersionResult.Error -> {
                false
            }
        }
    }
}
