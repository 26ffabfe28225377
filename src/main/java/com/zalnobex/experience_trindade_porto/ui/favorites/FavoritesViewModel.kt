/*
 * Backs a favorites screen by exposing loading, message, navigation, language context,
 * tour-undefined and favorite-list state as read-only StateFlows for the view to observe.
 * Construction starts watching the current language context, and each successful context result
 * restarts the favorites observation, which maps every emitted item list into FavoriteInfo rows.
 * User actions run the select or remove use cases in viewModelScope and publish the outcome as a
 * message or navigation value. The view must call messageDisplayed or navigationCompleted after
 * handling those values so they return to null and are not handled again.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalnobex.domain.model.Item
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_favorite_items.GetFavoriteItemsResult
import com.zalnobex.domain.use_case.get_favorite_items.GetFavoriteItemsUseCase
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteResult
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemResult
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase
import com.zalnobex.experience_trindade_porto.ui.favorites.model.FavoriteInfo
import com.zalnobex.experience_trindade_porto.ui.favorites.state.Loading
import com.zalnobex.experience_trindade_porto.ui.favorites.state.MessageType
import com.zalnobex.experience_trindade_porto.ui.favorites.state.Navigate
import com.zalnobex.experience_trindade_porto.ui.favorites.state.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.favorites.state.PresentMessage

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FavoritesViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getFavoriteItemsUseCase: GetFavoriteItemsUseCase,
    private val _selectItemUseCase: SelectItemUseCase,
    private val _removeFavoriteUseCase: RemoveFavoriteUseCase
) : ViewModel() {

    // region Loading
    private val _loading = MutableStateFlow<Loading?>(null)
    /**
     * Starts as null and is only written on Loading results, so it keeps the last Loading value
     * even after a later Success.
     */
    val loading: StateFlow<Loading?> = _loading.asStateFlow()
    // endregion

    // region Present Message
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    /**
     * A null value means no message is pending; every message set here stays until
     * messageDisplayed or unexpectedErrorMessageAccepted clears it.
     */
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()
    // endregion

    // region Navigate
    private val _navigate = MutableStateFlow<Navigate?>(null)
    /**
     * A null value means no navigation is pending; it is reset only through navigationCompleted.
     */
    val navigate: StateFlow<Navigate?> = _navigate.asStateFlow()
    // endregion

    // region Language Context
    private val _languageContext = MutableStateFlow<Context?>(null)
    /**
     * Written just before the favorites observation is restarted, so observers see the new context
     * before the rows built for it.
     */
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()
    // endregion

    // region Tour Undefined
    private val _tourUndefined = MutableStateFlow<Boolean?>(null)
    /**
     * Null until the first favorites result; true after TourUndefined, false after Success, and
     * left unchanged on Loading and Error.
     */
    val tourUndefined: StateFlow<Boolean?> = _tourUndefined.asStateFlow()
    // endregion

    // region Favorites
    private val _favorites = MutableStateFlow<List<FavoriteInfo>?>(null)
    /**
     * Null until the first Success; TourUndefined and Error keep the previously published list.
     */
    val favorites: StateFlow<List<FavoriteInfo>?> = _favorites.asStateFlow()
    // endregion

    init {
        // Starting here lets the flows fill without the view having to trigger the first load.
        observeLanguageContext()
    }

    /**
     * Returns true only for the toolbar home id, telling the caller the event was handled; any
     * other id returns false.
     */
    fun optionsItemSelected(itemId: Int): Boolean {
        return when (itemId) {
            android.R.id.home -> {
                _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
                true
            }
            else -> false
        }
    }

    fun favoriteSelected(id: Long, position: Int) {
        viewModelScope.launch {
            // False covers both a use-case Error and a Success whose data is false; either case
            // shows the selection error instead of navigating.
            if (selectItem(id)) {
                _navigate.value = Navigate(NavigateTo.AUDIO_DESCRIPTION_ACTIVITY)
            } else {
                _presentMessage.value = PresentMessage(MessageType.FAVORITE_SELECTION_ERROR)
            }
        }
    }

    fun removeFavorite(id: Long, position: Int) {
        viewModelScope.launch {
            // As with selection, a failed call and a Success carrying false both produce the
            // not-removed message.
            if (removeFavorite(id)) {
                _presentMessage.value = PresentMessage(MessageType.FAVORITE_REMOVED)
            } else {
                _presentMessage.value = PresentMessage(MessageType.FAVORITE_WAS_NOT_REMOVED)
            }
        }
    }

    fun unexpectedErrorMessageAccepted() {
        // The message is cleared first, so the error is not shown again when the screen redraws
        // after navigation.
        _presentMessage.value = null
        _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
    }

    fun messageDisplayed() {
        _presentMessage.value = null
    }

    fun navigationCompleted() {
        _navigate.value = null
    }

    private fun observeLanguageContext() {
        viewModelScope.launch {
            // collectLatest abandons handling of an older result when a newer one arrives. For
            // example, two quick context changes lead to only one favorites restart if the first
            // is still being handled.
            _getCurrentLanguageContextUseCase.invoke().collectLatest { result ->
                when (result) {
                    is GetCurrentLanguageContextResult.Success -> {
                        Log.i("BLAPS", "FavoritesViewModel -- observeLanguageContext() -- Success")
                        _languageContext.value = result.data
                        // Each new context restarts the favorites observation, so the rows are
                        // rebuilt under the current context.
                        observeFavoriteItems()
                    }
                    is GetCurrentLanguageContextResult.Error -> {
                        Log.i("BLAPS", "FavoritesViewModel -- observeLanguageContext() -- Error")
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        // This only ends handling of the current emission; later context results
                        // are still collected.
                        return@collectLatest
                    }
                }
            }
        }
    }

    /**
     * Holds the running favorites collection so that a new context replaces it instead of adding a
     * parallel collector.
     */
    private var _favoriteItemsJob: Job? = null

    private fun observeFavoriteItems() {
        // Cancelling first guarantees at most one collector writes to the favorites flows.
        _favoriteItemsJob?.cancel()
        _favoriteItemsJob = viewModelScope.launch {
            _getFavoriteItemsUseCase.invoke().collectLatest { result ->
                when (result) {
                    is GetFavoriteItemsResult.Loading -> {
                        Log.i("BLAPS", "FavoritesViewModel -- observeFavoriteItems() -- Loading")
                        _loading.value = Loading(result.data)
                    }
                    is GetFavoriteItemsResult.Success -> {
                        Log.i("BLAPS", "FavoritesViewModel -- observeFavoriteItems() -- Success")

                        val newFavoriteItemList = ArrayList<FavoriteInfo>()
                        // The index is the item's place in this result list, separate from
                        // item.position; a three-item list gets indices 0, 1 and 2.
                        result.data.forEachIndexed { index, item: Item ->
                            newFavoriteItemList.add(
                                FavoriteInfo(
                                    item.id,
                                    index,
                                    item.position,
                                    item.listImage,
                                    item.title,
                                    item.isConcluded
                                )
                            )
                        }
                        Log.i("BLAPS", "FavoritesViewModel -- observeFavoriteItems() -- Success " +
                                "-- newFavoriteItemList: ${newFavoriteItemList.size}")
                        // The whole list is replaced with a new instance on every Success rather
                        // than being updated in place.
                        _favorites.value = newFavoriteItemList

                        _tourUndefined.value = false
                    }
                    is GetFavoriteItemsResult.TourUndefined -> {
                        Log.i("BLAPS", "FavoritesViewModel -- observeFavoriteItems() -- TourUndefined")
                        _tourUndefined.value = true
                    }
                    is GetFavoriteItemsResult.Error -> {
                        Log.i("BLAPS", "FavoritesViewModel -- observeFavoriteItems() -- Error")
                        _presentMessage.value = PresentMessage(MessageType.UNEXPECTED_ERROR)
                        // As above, the collection itself continues, so a later Success can still
                        // recover the list.
                        return@collectLatest
                    }
                }
            }
        }
    }

    private suspend fun selectItem(itemId: Long): Boolean {
        // On Success the use case's own boolean is passed through unchanged; on Error the result
        // is always false.
        return when (val result = _selectItemUseCase.invoke(itemId)) {
            is SelectItemResult.Success -> {
                result.data
            }
            is SelectItemResult.Error -> {
                false
            }
        }
    }

    private suspend fun removeFavorite(itemId: Long): Boolean {
        // Mirrors selectItem: Success yields its data, while Error becomes false so that callers
        // only branch on a boolean.
        return when (val result = _removeFavoriteUseCase.invoke(itemId)) {
            is RemoveFavoriteResult.Success -> {
                result.data
            }
            is RemoveFavoriteResult.Error -> {
                false
            }
        }
    }
}
