/*
 * Drives an audio description screen: it waits for a language context, loads the app settings,
 * shows the current item, plays that item's audio and tracks whether the item is a favorite.
 * Control runs in a chain: configureAudioDescription starts the language collector, each language
 * Success fetches settings and calls observeItem, and each item Success restarts playbackAudio and
 * getFavoriteState. The three Job fields hold the collectors started per item, and each restart
 * cancels the previous one, so only the current item writes to shared state. The view reads the
 * nullable StateFlows and resets the one-shot ones (fragment, message, navigation, share) through
 * acknowledgement calls. Playback events also start and stop UpdateTimeProgressHandler.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.use_case.add_favorite.AddFavoriteResult
import com.zalnobex.domain.use_case.add_favorite.AddFavoriteUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_favorite_item_state.GetFavoriteItemStateResult
import com.zalnobex.domain.use_case.get_favorite_item_state.GetFavoriteItemStateUseCase
import com.zalnobex.domain.use_case.get_item_with_all_info.GetItemWithAllInfoResult
import com.zalnobex.domain.use_case.get_item_with_all_info.GetItemWithAllInfoUseCase
import com.zalnobex.domain.use_case.playback_audio.PlaybackAudioResult
import com.zalnobex.domain.use_case.playback_audio.PlaybackAudioUseCase
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteResult
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteUseCase
import com.zalnobex.domain.use_case.save_concluded_item.SaveConcludedItemResult
import com.zalnobex.domain.use_case.save_concluded_item.SaveConcludedItemUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemResult
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.AudioInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.AudioState
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.FavoriteInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ImageInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ItemInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ShareInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.FragmentType
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.Loading
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.PresentFragment
import com.zalnobex.experience_trindade_porto.ui.audio_description.state.PresentMessage
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Passed as the delay argument to UpdateTimeProgressHandler each time initializeUpdateTimeHandler
 * builds one.
 */
private const val DELAY_TO_UPDATE_TIME = 300L

/**
 * Takes one use case per domain action. Every public action except pause, destroy and the
 * acknowledgement calls runs in viewModelScope, so the work ends when the ViewModel is cleared.
 */
class AudioDescriptionViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getItemWithAllInfoUseCase: GetItemWithAllInfoUseCase,
    private val _getFavoriteItemStateUseCase: GetFavoriteItemStateUseCase,
    private val _playbackAudioUseCase: PlaybackAudioUseCase,
    private val _saveConcludedItemUseCase: SaveConcludedItemUseCase,
    private val _addFavoriteUseCase: AddFavoriteUseCase,
    private val _removeFavoriteUseCase: RemoveFavoriteUseCase,
    private val _selectItemUseCase: SelectItemUseCase) : ViewModel() {

    // region PROPERTIES

    private lateinit var _appSettings: AppSettings
    /**
     * Passed to the item use case on every observeItem call. It must be set before the first load,
     * which is why configureAudioDescription assigns it before starting the language collector.
     */
    private var _fromFavorites = false
    /**
     * Holds state between seekBarPressed and seekBarReleased, so a release resumes audio only if
     * the press paused it.
     */
    private var _audioWasPlaying = false
    /**
     * Stays null until the first Initialized playback event and is reset to null by destroy. Start
     * and stop signals sent while it is null are skipped by the ?. calls.
     */
    private var _updateTimeProgressHandler: UpdateTimeProgressHandler? = null
    /**
     * Each of the three jobs is cancelled and replaced when its collector is restarted. Otherwise
     * the old item's flows would keep writing favorite, item or audio state after the user moves
     * on.
     */
    private var _favoriteStateJob: Job? = null
    private var _itemJob: Job? = null
    private var _playbackAudioJob: Job? = null

    /**
     * Starts as null; no shown code assigns it.
     */
    private val _loading = MutableStateFlow<Loading?>(null)
    val loading = _loading.asStateFlow()

    /**
     * Non-null while the gallery should be shown. imageGalleryFragmentClosed resets it, so it is
     * not shown again when the flow is collected anew.
     */
    private val _presentImageGalleryFragment = MutableStateFlow<PresentFragment?>(null)
    val presentImageGalleryFragment = _presentImageGalleryFragment.asStateFlow()

    /**
     * Holds one pending message at a time: a new message replaces one the view has not yet
     * acknowledged. If PresentMessage compares by value, StateFlow will not re-emit an equal
     * value, so messageDisplayed must clear it before the same message can appear again.
     */
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage = _presentMessage.asStateFlow()

    /**
     * Set to MAIN_ACTIVITY by the back button and by accepting an unexpected error.
     * navigationCompleted clears it.
     */
    private val _navigate = MutableStateFlow<Navigate?>(null)
    val navigate = _navigate.asStateFlow()

    /**
     * Filled on each language Success before the settings are fetched, so the view gets the
     * context even when settings loading then fails.
     */
    private val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext = _languageContext.asStateFlow()

    /**
     * Replaced on each item Success. The favorite, share, previous/next and concluded-save actions
     * all read their ids and paths from this value.
     */
    private val _item = MutableStateFlow<ItemInfo?>(null)
    val item = _item.asStateFlow()

    /**
     * Null until the first favorite result arrives. favoriteButtonSelected treats null as "not a
     * favorite", so it would add.
     */
    private val _favoriteState = MutableStateFlow<FavoriteInfo?>(null)
    val favoriteState = _favoriteState.asStateFlow()

    /**
     * Written from playback events and from updateAudioCurrentTime. changeAudioCurrentTime and
     * play/pause calls do not write it directly.
     */
    private val _audioState = MutableStateFlow<AudioInfo?>(null)
    val audioState = _audioState.asStateFlow()

    /**
     * A non-null value asks the view to share. shared() clears it afterwards.
     */
    private val _shareData = MutableStateFlow<ShareInfo?>(null)
    val shareData = _shareData.asStateFlow()

    // endregion

    // region PUBLIC FUNCTIONS

    /**
    Configure the AudioDescription
     */
    fun configureAudioDescription(fromFavorites: Boolean) {
        // Each call starts another language collector, because that collector's job is not stored.
        _fromFavorites = fromFavorites
        observeLanguageContext()
    }

    /**
    Closes the Audio Description Activity
     */
    fun backButtonSelected() {
        // Pauses before posting the navigation event, so audio does not keep playing after
        // leaving. isPlaying is checked first, so pause is only called on playing audio.
        viewModelScope.launch {
            if (_playbackAudioUseCase.isPlaying()) {
                _playbackAudioUseCase.pause()
            }
            _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
        }
    }

    /**
     * Same order as the back button: pause first, then set the one-shot fragment state.
     */
    fun imageGalleryButtonSelected() {
        viewModelScope.launch {
            // Pause the audio - if it is playing
            if (_playbackAudioUseCase.isPlaying()) {
                _playbackAudioUseCase.pause()
            }
            // Present the Image Gallery Fragment
            _presentImageGalleryFragment.value = PresentFragment(FragmentType.IMAGE_GALLERY)
        }
    }

    /**
     * Clears the request so the gallery is not presented again when the flow is collected anew.
     */
    fun imageGalleryFragmentClosed() {
        _presentImageGalleryFragment.value = null
    }

    /**
     * Chooses between remove and add from the cached favorite flag, not from a fresh query. The
     * flag itself is updated by the favorite-state collector, not here.
     */
    fun favoriteButtonSelected() {
        viewModelScope.launch {

            // Remove or add from/to Favorites
            if (_favoriteState.value?.isFavorite == true) {
                // With no item loaded, the id is -1 and is passed to the use case as is. A message
                // appears only when the use case returns true; a false result or an Error shows
                // nothing.
                val itemId = _item.value?.id ?: -1

                if (removeFavorite(itemId)) {
                    _presentMessage.value = PresentMessage(MessageType.ITEM_REMOVED_FROM_FAVORITES)
                }
            }
            else {
                // Same -1 fallback as the remove branch. The add message appears only on a true
                // result.
                val itemId = _item.value?.id ?: -1

                if (addFavorite(itemId)) {
                    _presentMessage.value = PresentMessage(MessageType.ITEM_ADDED_TO_FAVORITES)
                }
            }
        }
    }

    fun shareButtonSelected() {
        viewModelScope.launch {
            // A missing item or image path gives an empty path. File("").exists() is false, so
            // that case ends in UNABLE_TO_SHARE_ITEM.
            val imagePath = _item.value?.socialMediaImage ?: ""
            val file = File(imagePath)

            if (file.exists()) {
                // Pause the audio - if it is playing
                if (_playbackAudioUseCase.isPlaying()) {
                    _playbackAudioUseCase.pause()
                }
                // Show share functionality
                val message = _item.value?.description ?: ""
                // Pairs the image file with the item's description text. If description is null,
                // the text is empty.
                _shareData.value = ShareInfo(file, message)
            }
            else {
                _presentMessage.value = PresentMessage(MessageType.UNABLE_TO_SHARE_ITEM)
            }
        }
    }

    fun shared() {
        _shareData.value = null
    }

    /**
     * Only issues the command. The new PLAYING or PAUSED state arrives later through the playback
     * flow in playbackAudio.
     */
    fun playPauseButtonSelected() {
        viewModelScope.launch {
            if (_playbackAudioUseCase.isPlaying()) {
                _playbackAudioUseCase.pause()
            }
            else {
                _playbackAudioUseCase.play()
            }
        }
    }

    /**
     * Records whether audio was playing at the moment of the press, then pauses it so the thumb
     * can move freely.
     */
    fun seekBarPressed() {
        viewModelScope.launch {
            if (_playbackAudioUseCase.isPlaying()) {
                // Pause the audio
                _audioWasPlaying = true
                _playbackAudioUseCase.pause()
            }
            else {
                _audioWasPlaying = false
            }
        }
    }

    /**
     * Example: audio playing at press gives true, so the release resumes it. Audio already paused
     * at press gives false, so it stays paused. The seek itself goes through
     * changeAudioCurrentTime.
     */
    fun seekBarReleased() {
        viewModelScope.launch {
            if (_audioWasPlaying) {
                // Resume audio
                _playbackAudioUseCase.play()
            }
        }
    }

    /**
     * Does nothing until an item has loaded. The selection is saved through the use case before
     * anything on screen changes.
     */
    fun previousButtonSelected() {
        viewModelScope.launch {
            val item = _item.value ?: return@launch

            // Example: previousItemId 4 and selectItem(4) true means pause, then observeItem(4),
            // which cancels the old item collector and replays audio for item 4. A false result or
            // an Error leaves the current item and shows ITEM_SELECTION_ERROR.
            if (selectItem(item.previousItemId)) {
                // Pause the audio - if it is playing
                if (_playbackAudioUseCase.isPlaying()) {
                    _playbackAudioUseCase.pause()
                }

                observeItem(item.previousItemId)
            }
            else {
                _presentMessage.value = PresentMessage(MessageType.ITEM_SELECTION_ERROR)
            }
        }
    }

    fun nextButtonSelected() {
        viewModelScope.launch {
            val item = _item.value ?: return@launch

            // Mirrors previousButtonSelected, using nextItemId.
            if (selectItem(item.nextItemId)) {
                // Pause the audio - if it is playing
                if (_playbackAudioUseCase.isPlaying()) {
                    _playbackAudioUseCase.pause()
                }

                observeItem(item.nextItemId)
            }
            else {
                _presentMessage.value = PresentMessage(MessageType.ITEM_SELECTION_ERROR)
            }
        }
    }

    /**
     * Leaves _audioState unchanged. The new position appears at the next updateAudioCurrentTime
     * call or playback event.
     */
    fun changeAudioCurrentTime(time: Int) {
        viewModelScope.launch {
            _playbackAudioUseCase.seekTo(time)
        }
    }

    /**
     * Always reports PLAYING, whatever the player's real state, together with fresh duration and
     * current time.
     */
    fun updateAudioCurrentTime() {
        viewModelScope.launch {
            _audioState.value = AudioInfo(state = AudioState.PLAYING,
                duration = _playbackAudioUseCase.getDuration(),
                currentTime = _playbackAudioUseCase.getCurrentTime())
        }
    }

    /**
     * Runs on the caller's thread instead of in a coroutine, so the pause is issued before this
     * method returns.
     */
    fun pause() {
        if (_playbackAudioUseCase.isPlaying()) {
            _playbackAudioUseCase.pause()
        }
    }

    /**
     * Stops playing audio before destroying the player. It sends STOP to the handler before
     * dropping the reference, because after the reference is gone no signal can reach that
     * handler.
     */
    fun destroy() {
        if (_playbackAudioUseCase.isPlaying()) {
            _playbackAudioUseCase.stop()
        }

        _playbackAudioUseCase.destroy()

        _updateTimeProgressHandler?.sendEmptyMessage(UpdateTimeProgressSignal.STOP.value)
        _updateTimeProgressHandler = null
    }

    /**
     * Clears the error before navigating, so the message is not shown again on return.
     */
    fun unexpectedErrorMessageAccepted() {
        _presentMessage.value = null
        _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
    }

    fun messageDisplayed() {
        _presentMessage.value = null
    }

    fun navigationCompleted() {
        _navigate.value = null
    }

    // endregion

    // region PRIVATE FUNCTIONS

    private fun observeLanguageContext() {
        // collectLatest cancels work still running for the previous language value, including the
        // suspend getAppSettings call, when a new value arrives. Each Success fetches the settings
        // again and reloads currentItemId.
        viewModelScope.launch {
            _getCurrentLanguageContextUseCase.invoke().collectLatest { languageContextState ->
                when (languageContextState) {
                    is GetCurrentLanguageContextResult.Success -> {
                        _languageContext.value = languageContextState.data
                        // Now that we have the Language Context we can get the app settings
                        val appSettings = getAppSettings()

                        if (appSettings != null) {
                            // The only assignment of this lateinit field.
                            _appSettings = appSettings
                            // observeItem launches in viewModelScope rather than inside this
                            // block, and replaces the item collector it started before.
                            observeItem(appSettings.currentItemId)
                        }
                        else {
                            // Reached when the settings use case returns Error.
                            _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        }
                    }
                    is GetCurrentLanguageContextResult.Error -> {
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                    else -> { }
                }
            }
        }
    }

    private fun observeItem(itemId: Long) {
        // Cancels the previous item collector before starting a new one, so only one item flow
        // writes _item.
        _itemJob?.cancel()
        _itemJob = viewModelScope.launch {
            // Get Item
            _getItemWithAllInfoUseCase.invoke(_fromFavorites, itemId).collectLatest { itemWithAllInfoState ->
                when (itemWithAllInfoState) {
                    is GetItemWithAllInfoResult.Success -> {
                        // Prepare the images
                        val images = mutableListOf<ImageInfo>()
                        // Only the slideshow images become ImageInfo entries; gallery images only
                        // set hasImageGallery. Each Success restarts playback with this item's
                        // audio file and restarts favorite tracking for the requested itemId, not
                        // for data.id.
                        itemWithAllInfoState.data.slideshowImages.forEach {
                            images.add(ImageInfo(it.id, it.entryTime, it.image))
                        }

                        // Prepare the item info
                        _item.value = ItemInfo(
                            id = itemWithAllInfoState.data.id,
                            order = itemWithAllInfoState.data.position,
                            socialMediaImage = itemWithAllInfoState.data.socialNetworksImage,
                            title = itemWithAllInfoState.data.title,
                            description = itemWithAllInfoState.data.textualDescription,
                            audio = itemWithAllInfoState.data.audioDescription,
                            images = images,
                            hasImageGallery = itemWithAllInfoState.data.galleryImages.isNotEmpty(),
                            previousItemId = itemWithAllInfoState.previousItemId,
                            nextItemId = itemWithAllInfoState.nextItemId,
                            sectionId = itemWithAllInfoState.data.sectionId
                        )

                        // Get and Play Audio Description
                        playbackAudio(itemWithAllInfoState.data.audioDescription)

                        // Get Favorite State
                        getFavoriteState(itemId)
                    }
                    is GetItemWithAllInfoResult.Error -> {
                        // Shows an error but keeps the previously shown item, if any.
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                    else -> { }
                }
            }
        }
    }

    private fun getFavoriteState(itemId: Long) {
        // Replaces the earlier favorite collector so a previous item's state cannot overwrite the
        // current one.
        _favoriteStateJob?.cancel()
        _favoriteStateJob = viewModelScope.launch {
            _getFavoriteItemStateUseCase.invoke(itemId).collectLatest { favoriteState ->
                when (favoriteState) {
                    is GetFavoriteItemStateResult.Success -> {
                        _favoriteState.value = FavoriteInfo(isFavorite = favoriteState.isFavorite)
                    }
                    is GetFavoriteItemStateResult.Error -> {
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * Turns the result into a nullable value: Error becomes null, which the caller shows as
     * UNEXPECTED_ERROR. The when has no else branch, so the result type has exactly these two
     * cases.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val settings = _getAppSettingsUseCase.invoke()) {
            is GetAppSettingsResult.Success -> {
                settings.data
            }
            is GetAppSettingsResult.Error -> {
                null
            }
        }
    }

    private fun playbackAudio(filename: String) {
        // Cancels the earlier playback collector before subscribing to the new file's events.
        _playbackAudioJob?.cancel()
        _playbackAudioJob = viewModelScope.launch {
            // Initialized builds a fresh handler, reports INITIALIZED and calls play. The Playing
            // event that follows sends START. Paused, Stopped and Concluded each send STOP.
            // Concluded sets the current time to the duration, so for a duration of 120000 the
            // state shows 120000 of 120000 whatever position the player reports. It then saves the
            // current item id (-1 if none) as concluded.
            _playbackAudioUseCase.invoke(filename).collectLatest { playbackState ->
                when (playbackState) {
                    is PlaybackAudioResult.Initialized -> {
                        // Initialize the update time progress handler
                        initializeUpdateTimeHandler()
                        // Set the audio info to initialized
                        _audioState.value = AudioInfo(state = AudioState.INITIALIZED,
                            duration = _playbackAudioUseCase.getDuration(),
                            currentTime = _playbackAudioUseCase.getCurrentTime())
                        // Play the audio
                        _playbackAudioUseCase.play()
                    }
                    is PlaybackAudioResult.Playing -> {
                        // Signal update time progress handler to update the time progress
                        _updateTimeProgressHandler?.sendEmptyMessage(UpdateTimeProgressSignal.START.value)
                        // Audio is playing
                        _audioState.value = AudioInfo(state = AudioState.PLAYING,
                            duration = _playbackAudioUseCase.getDuration(),
                            currentTime = _playbackAudioUseCase.getCurrentTime())
                    }
                    is PlaybackAudioResult.Paused -> {
                        // Signal update time progress handler to stop updating the time progress
                        _updateTimeProgressHandler?.sendEmptyMessage(UpdateTimeProgressSignal.STOP.value)
                        // Audio has paused
                        _audioState.value = AudioInfo(state = AudioState.PAUSED,
                            duration = _playbackAudioUseCase.getDuration(),
                            currentTime = _playbackAudioUseCase.getCurrentTime())
                    }
                    is PlaybackAudioResult.Stopped -> {
                        // Signal update time progress handler to stop updating the time progress
                        _updateTimeProgressHandler?.sendEmptyMessage(UpdateTimeProgressSignal.STOP.value)
                        // Audio stopped
                        _audioState.value = AudioInfo(state = AudioState.STOPPED,
                            duration = _playbackAudioUseCase.getDuration(),
                            currentTime = _playbackAudioUseCase.getCurrentTime())
                    }
                    is PlaybackAudioResult.Concluded -> {
                        // Signal update time progress handler to stop updating the time progress
                        _updateTimeProgressHandler?.sendEmptyMessage(UpdateTimeProgressSignal.STOP.value)
                        // Audio has been concluded successfully - set the current time to the audio end
                        _audioState.value = AudioInfo(state = AudioState.CONCLUDED,
                            duration = _playbackAudioUseCase.getDuration(),
                            currentTime = _playbackAudioUseCase.getDuration())
                        // Mark the item that is playing as visited
                        val itemId = _item.value?.id ?: -1

                        // Shows the failure message when the save returns false or an Error, both
                        // of which saveConcludedItem maps to false.
                        if (saveConcludedItem(itemId).not()) {
                            _presentMessage.value = PresentMessage(MessageType.UNABLE_TO_SAVE_CONCLUDED_ITEM)
                        }
                    }
                    is PlaybackAudioResult.Error -> {
                        // Zeroes duration and position. No handler signal is sent in this branch.
                        _audioState.value = AudioInfo(state = AudioState.ERROR,
                            duration = 0,
                            currentTime = 0)
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * Success passes its Boolean through and Error becomes false, so callers only branch on one
     * Boolean.
     */
    private suspend fun saveConcludedItem(itemId: Long) : Boolean {
        return when (val result = _saveConcludedItemUseCase.invoke(itemId)) {
            is SaveConcludedItemResult.Success -> {
                result.data
            }
            is SaveConcludedItemResult.Error -> {
                false
            }
        }
    }

    /**
     * A false from this helper covers both a refused add and an Error. favoriteButtonSelected
     * cannot tell them apart and shows nothing in either case.
     */
    private suspend fun addFavorite(itemId: Long) : Boolean {
        return when (val result = _addFavoriteUseCase.invoke(itemId)) {
            is AddFavoriteResult.Success -> {
                result.data
            }
            is AddFavoriteResult.Error -> {
                false
            }
        }
    }

    /**
     * Same mapping as addFavorite. Its result decides whether the removal message appears.
     */
    private suspend fun removeFavorite(itemId: Long) : Boolean {
        return when(val result = _removeFavoriteUseCase.invoke(itemId)) {
            is RemoveFavoriteResult.Success -> {
                result.data
            }
            is RemoveFavoriteResult.Error -> {
                false
            }
        }
    }

    /**
     * Its result decides whether previous/next navigation goes ahead or shows
     * ITEM_SELECTION_ERROR.
     */
    private suspend fun selectItem(itemId: Long) : Boolean {
        return when (val selectItemState = _selectItemUseCase.invoke(itemId)){
            is SelectItemResult.Success -> {
                selectItemState.data
            }
            is SelectItemResult.Error -> {
                false
            }
        }
    }

    private fun initializeUpdateTimeHandler() {
        // Builds a new handler bound to the main Looper on every Initialized event and replaces
        // the stored reference. It receives this ViewModel and the update delay.
        _updateTimeProgressHandler = UpdateTimeProgressHandler(this, DELAY_TO_UPDATE_TIME, Looper.getMainLooper())
    }

    // endregion
}
