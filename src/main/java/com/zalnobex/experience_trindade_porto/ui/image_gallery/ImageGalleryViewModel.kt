/*
 * Feeds an image gallery screen through state flows built from three use cases. On creation it
 * marks loading as true and starts collecting the current language context. Each successful
 * context is stored, app settings are loaded, and a collector of gallery images for the settings'
 * current item is (re)started. Image results are mapped into ImageInfo. Any failure along the way
 * ends loading and posts an unexpected-error message. Accepting that message posts an error
 * action, which actionSent clears.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_gallery_images_of_an_item.GetGalleryImagesOfAnItemResult
import com.zalnobex.domain.use_case.get_gallery_images_of_an_item.GetGalleryImagesOfAnItemUseCase
import com.zalnobex.experience_trindade_porto.ui.image_gallery.model.ImageInfo
import com.zalnobex.experience_trindade_porto.ui.image_gallery.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.image_gallery.state.InformAction
import com.zalnobex.experience_trindade_porto.ui.image_gallery.state.Loading
import com.zalnobex.experience_trindade_porto.ui.image_gallery.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.image_gallery.state.PresentMessage

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class ImageGalleryViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getGalleryImagesOfAnItemUseCase: GetGalleryImagesOfAnItemUseCase
) : ViewModel() {

    /**
     * Null until init sets it to true; every success or error path below sets it back to false.
     */
    private val _loading: MutableStateFlow<Loading?> = MutableStateFlow(value = null)
    val loading: StateFlow<Loading?> = _loading.asStateFlow()

    /**
     * Set to an unexpected-error message on any failure; nothing in this class clears it
     * afterwards.
     */
    private val _presentMessage: MutableStateFlow<PresentMessage?> = MutableStateFlow(value = null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    /**
     * Holds the pending action for the screen; actionSent resets it to null.
     */
    private val _informAction: MutableStateFlow<InformAction?> = MutableStateFlow(value = null)
    val informAction: StateFlow<InformAction?> = _informAction.asStateFlow()

    /**
     * Replaced on each successful language emission; an error emission leaves the last good
     * context in place.
     */
    private val _languageContext: MutableStateFlow<Context?> = MutableStateFlow(value = null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    /**
     * Read only by observeGalleryImages, which is called only right after this is assigned, so it
     * is never read while unset.
     */
    private lateinit var _appSettings: AppSettings

    /**
     * Kept so that a new language emission can cancel the previous images collector before
     * starting another.
     */
    private var _galleryImagesJob: Job? = null

    /**
     * Null until the first successful image result, so null means no result yet, while an empty
     * list means the item returned no images.
     */
    private val _images: MutableStateFlow<List<ImageInfo>?> = MutableStateFlow(value = null)
    val images: StateFlow<List<ImageInfo>?> = _images.asStateFlow()

    /**
     * Turns the settings result into a nullable value and drops the Error details; the caller
     * treats null as a failure.
     */
    private suspend fun getAppSettings(): AppSettings? = when (val getAppSettingsResult = _getAppSettingsUseCase()) {
        is GetAppSettingsResult.Success -> {
            getAppSettingsResult.data
        }

        is GetAppSettingsResult.Error -> {
            null
        }
    }

    init {
        // Set before the collector launches, so the first non-null loading value the screen sees
        // is true.
        _loading.value = Loading(isLoading = true)
        observeLanguageContext()
    }

    /**
     * Turns an accepted error message into an ERROR_OCCURRED action for the screen.
     */
    fun unexpectedErrorMessageAccepted() {
        _informAction.value = InformAction(actionType = ActionType.ERROR_OCCURRED)
    }

    fun actionSent() {
        _informAction.value = null
    }

    /**
     * If a new context arrives while getAppSettings is still suspended, collectLatest cancels the
     * handling of the older emission.
     */
    private fun observeLanguageContext() {
        viewModelScope.launch {
            _getCurrentLanguageContextUseCase()
                .collectLatest { currentLanguageContextResult ->
                    when (currentLanguageContextResult) {
                        is GetCurrentLanguageContextResult.Success -> {
                            _languageContext.value = currentLanguageContextResult.data

                            getAppSettings()?.let { appSettings ->
                                _appSettings = appSettings
                                // Launches into viewModelScope, not inside this collector, so
                                // collectLatest does not cancel it; each successful language
                                // emission replaces the previous images collector with a new one.
                                observeGalleryImages()
                            } ?: run {
                                _loading.value = Loading(isLoading = false)
                                _presentMessage.value = PresentMessage(messageType = MessageType.UNEXPECTED_ERROR)
                                // Ends only this emission's handling; collection goes on, and a
                                // later context emission retries the settings load.
                                return@collectLatest
                            }
                        }

                        is GetCurrentLanguageContextResult.Error -> {
                            _loading.value = Loading(isLoading = false)
                            _presentMessage.value = PresentMessage(messageType = MessageType.UNEXPECTED_ERROR)
                        }
                    }
                }
        }
    }

    private fun observeGalleryImages() {
        // Cancelling first keeps at most one images collector alive, so results for an older item
        // id cannot overwrite newer ones.
        _galleryImagesJob?.cancel()
        _galleryImagesJob = viewModelScope.launch {
            Log.i("BLAPS", "ImageGalleryViewModel -- observeGalleryImages() -- currentItemId: ${_appSettings.currentItemId}")
            // The item id is read once when the job starts; changed settings take effect only when
            // a new language emission restarts this job.
            _getGalleryImagesOfAnItemUseCase(itemId = _appSettings.currentItemId)
                .collectLatest { getGalleryImagesOfAnItemResult ->
                    when (getGalleryImagesOfAnItemResult) {
                        is GetGalleryImagesOfAnItemResult.Success -> {
                            val images = getGalleryImagesOfAnItemResult.data
                            // position is the index in the returned order and order is the stored
                            // position; stored positions 3 and 7 give positions 0 and 1.
                            _images.value = images.mapIndexed { index, image ->
                                ImageInfo(
                                    id = image.id,
                                    position = index,
                                    order = image.position,
                                    image = image.image,
                                    description = image.description
                                )
                            }
                            // Set only after the list is published; later emissions set it to
                            // false again.
                            _loading.value = Loading(isLoading = false)
                        }
                        is GetGalleryImagesOfAnItemResult.Error -> {
                            // The last published list stays in _images, so the screen may still
                            // show earlier images beside the error.
                            _loading.value = Loading(isLoading = false)
                            _presentMessage.value = PresentMessage(messageType = MessageType.UNEXPECTED_ERROR)
                        }
                    }
                }
        }
    }
}
