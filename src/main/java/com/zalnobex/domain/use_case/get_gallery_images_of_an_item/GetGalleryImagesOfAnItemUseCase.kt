/*
 * Turns one item's gallery images from the repository into a stream of results. The use case first
 * reads the app settings to get the current language, then asks the repository for that item's
 * images in that language. If either lookup fails, it sends a single Error and ends the flow.
 * Otherwise it re-sends every list the image StateFlow holds as Success, sorted by position.
 */
package com.zalnobex.domain.use_case.get_gallery_images_of_an_item

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.GalleryImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetGalleryImagesOfAnItemUseCase(
    private val _repository: Repository
) {

    //galleryimageları verir
    private lateinit var _galleryImages: StateFlow<List<GalleryImage>>


    suspend operator fun invoke(itemId: Long): Flow<GetGalleryImagesOfAnItemResult> {
        return channelFlow {
            val appSettings = getAppSettings()
            if (appSettings == null) {
                send(GetGalleryImagesOfAnItemResult.Error)
                return@channelFlow
            }
            val galleryImagesFlow = getGalleryImages(itemId, appSettings.currentLanguageId)
            if (galleryImagesFlow == null) {
                send(GetGalleryImagesOfAnItemResult.Error)
                return@channelFlow
            }
            // This field is shared across calls, so each later invoke replaces the flow it holds.
            _galleryImages = galleryImagesFlow
            // A StateFlow never completes, so this collection keeps the flow open and sends each
            // new image list until the collector cancels.
            _galleryImages.collectLatest { result ->
                send(GetGalleryImagesOfAnItemResult.Success(result.sortedBy { it.position }))
            }
        }
    }


    private suspend fun getAppSettings(): AppSettings? {
        when (val getAppSettingsResult = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                // Only the settings value at this moment is read, so a later language change does
                // not re-query the images.
                return getAppSettingsResult.data.value
            }

            is RepositoryResult.Error -> {
                return null
            }
        }
    }

    /**
     * Maps a repository error to null so invoke can send Error and stop.
     */
    private suspend fun getGalleryImages(
        itemId: Long,
        currentLanguageId: Long
    ): StateFlow<List<GalleryImage>>? {
        when (val getAppSettingsResult =
            _repository.getGalleryImagesByItemId(itemId, currentLanguageId)) {
            is RepositoryResult.Success -> {
                return getAppSettingsResult.data
            }

            is RepositoryResult.Error -> {
                return null
            }
        }
    }


}
