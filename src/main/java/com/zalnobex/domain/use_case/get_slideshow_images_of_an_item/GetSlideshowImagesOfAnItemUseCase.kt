/*
 * Streams the slideshow images of one item in the current language. The settings are read once, as
 * a snapshot, so their language id stays fixed for the life of the collection. The repository's
 * StateFlow of the item's images is then collected, and each list is sorted by entryTime before it
 * is sent. An empty list is still sent as a Success.
 */
package com.zalnobex.domain.use_case.get_slideshow_images_of_an_item

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.SlideshowImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetSlideshowImagesOfAnItemUseCase(
    private val _repository: Repository
) {

    private lateinit var _slideshowImages: StateFlow<List<SlideshowImage>>

    /**
     * Emits a single Error and completes if settings or images are unavailable; otherwise it keeps
     * emitting, each list sorted by entry time, until the collector cancels.
     */
    suspend operator fun invoke(itemId: Long): Flow<GetSlideshowImagesOfAnItemResult> {
        return channelFlow {
            val appSettings = getAppSettings()
            if (appSettings == null) {
                send(GetSlideshowImagesOfAnItemResult.Error)
                return@channelFlow
            }
            val slideshowImagesFlow = getSlideshowImages(itemId, appSettings.currentLanguageId)
            if (slideshowImagesFlow == null) {
                send(GetSlideshowImagesOfAnItemResult.Error)
                return@channelFlow
            }
            // Kept on the instance, so each collection overwrites the flow stored by the one
            // before.
            _slideshowImages = slideshowImagesFlow
            // Sorting runs on every emission, so a list that arrives with entry times 30, 0, 12 is
            // sent as 0, 12, 30. Images with equal entry times keep the order the repository gave
            // them.
            _slideshowImages.collectLatest { result ->
                send(GetSlideshowImagesOfAnItemResult.Success(result.sortedBy { it.entryTime }))
            }
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getSlideshowImages(
        itemId: Long,
        languageId: Long
    ): StateFlow<List<SlideshowImage>>? {
        return when (val result = _repository.getSlideshowImagesByItemId(itemId, languageId)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
