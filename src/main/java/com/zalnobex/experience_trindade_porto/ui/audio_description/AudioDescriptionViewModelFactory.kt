/*
 * Builds AudioDescriptionViewModel instances for a ViewModelProvider and hands each one the nine
 * use cases this factory was constructed with. The provider calls create with the class it wants.
 * Only a class that AudioDescriptionViewModel can be assigned to gets an instance, and any other
 * class is rejected with IllegalArgumentException.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.add_favorite.AddFavoriteUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_favorite_item_state.GetFavoriteItemStateUseCase
import com.zalnobex.domain.use_case.get_item_with_all_info.GetItemWithAllInfoUseCase
import com.zalnobex.domain.use_case.playback_audio.PlaybackAudioUseCase
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteUseCase
import com.zalnobex.domain.use_case.save_concluded_item.SaveConcludedItemUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase

class AudioDescriptionViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _getItemWithAllInfoUseCase: GetItemWithAllInfoUseCase,
    private val _getFavoriteItemStateUseCase: GetFavoriteItemStateUseCase,
    private val _playbackAudioUseCase: PlaybackAudioUseCase,
    private val _saveConcludedItemUseCase: SaveConcludedItemUseCase,
    private val _addFavoriteUseCase: AddFavoriteUseCase,
    private val _removeFavoriteUseCase: RemoveFavoriteUseCase,
    private val _selectItemUseCase: SelectItemUseCase
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom passes when modelClass is AudioDescriptionViewModel itself or one of its
     * supertypes. For those requests the unchecked cast to T always holds.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(AudioDescriptionViewModel::class.java))
            /**
             * The same use case objects are passed to every view model this factory creates, so
             * they are shared between those instances.
             */
            AudioDescriptionViewModel(
                _getCurrentLanguageContextUseCase,
                _getAppSettingsUseCase,
                _getItemWithAllInfoUseCase,
                _getFavoriteItemStateUseCase,
                _playbackAudioUseCase,
                _saveConcludedItemUseCase,
                _addFavoriteUseCase,
                _removeFavoriteUseCase,
                _selectItemUseCase
            ) as T
        else throw IllegalArgumentException("Unknown ViewModel class")
}
