/*
 * Creates ImageGalleryViewModel for ViewModelProvider by passing on the three use cases it holds.
 * Any other requested class is rejected.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_gallery_images_of_an_item.GetGalleryImagesOfAnItemUseCase

class ImageGalleryViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getGalleryImagesOfAnItemUseCase: GetGalleryImagesOfAnItemUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel itself, or any other supertype of
        // ImageGalleryViewModel, as the requested class.
        if (modelClass.isAssignableFrom(ImageGalleryViewModel::class.java)) {
            // The cast is unchecked because T is erased at runtime; the check above ensures the
            // instance fits the requested class.
            @Suppress("UNCHECKED_CAST")
            return ImageGalleryViewModel(
                _getCurrentLanguageContextUseCase,
                _getAppSettingsUseCase,
                _getGalleryImagesOfAnItemUseCase
            ) as T
        }

        // Any class that is not a supertype of ImageGalleryViewModel fails here, so a wrongly
        // typed instance is never returned.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
