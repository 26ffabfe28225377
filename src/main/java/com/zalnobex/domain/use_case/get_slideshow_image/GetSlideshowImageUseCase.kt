/*
 * Streams one slideshow image in the current language. The settings are read once, as a snapshot,
 * so the language id is fixed when collection starts, and a later language change does not switch
 * the image. The repository's StateFlow for the image is then collected until the collector
 * cancels. Null values, which that flow's type allows, are skipped rather than sent.
 */
package com.zalnobex.domain.use_case.get_slideshow_image

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.SlideshowImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetSlideshowImageUseCase(
    private val _repository: Repository
) {

    private lateinit var _slideshowImage: StateFlow<SlideshowImage?>

    /**
     * Emits a single Error and completes if settings or the image are unavailable; otherwise stays
     * open, emitting Success on every image update.
     */
    suspend operator fun invoke(
        slideshowImageId: Long
    ): Flow<GetSlideshowImageResult> = channelFlow {
        val appSettings = getAppSettings()

        if (appSettings == null) {
            send(GetSlideshowImageResult.Error)
            return@channelFlow
        }

        // The language id comes from the snapshot taken above, not from live settings.
        val slideshowImage = getSlideshowImage(slideshowImageId, appSettings.currentLanguageId)
        if (slideshowImage == null) {
            send(GetSlideshowImageResult.Error)
            return@channelFlow
        }
        // Kept on the instance, so each collection overwrites the flow stored by the one before.
        _slideshowImage = slideshowImage

        _slideshowImage.collectLatest { latestSlideshowImage ->
            if (latestSlideshowImage != null) {
                send(GetSlideshowImageResult.Success(latestSlideshowImage))
            }
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getSlideshowImage(
        slideshowImageId: Long,
        languageId: Long
    ): StateFlow<SlideshowImage?>? {
        return when (val result = _repository.getSlideshowImage(slideshowImageId, languageId)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
