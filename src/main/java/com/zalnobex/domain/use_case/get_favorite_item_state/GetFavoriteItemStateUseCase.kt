/*
 * Turns an item id into a stream of favorite flags for the current user. It reads app settings for
 * the current user id, then fetches that user's favorites flow; if either lookup fails, one Error
 * is sent and the flow ends. Otherwise each favorites list becomes Success(true) or
 * Success(false).
 */
package com.zalnobex.domain.use_case.get_favorite_item_state

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Favorite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetFavoriteItemStateUseCase(
    private val _repository: Repository
) {
    /**
     * Each invocation that gets a favorites flow overwrites this; no other member reads it.
     */
    private lateinit var _favorites: StateFlow<List<Favorite>>

    suspend operator fun invoke(itemId: Long): Flow<GetFavoriteItemStateResult> = channelFlow {
        val appSettings = getAppSettings()
        if (appSettings === null) {
            send(GetFavoriteItemStateResult.Error)
        } else {
            val favorites = getFavorites(appSettings.currentUserId)
            if (favorites === null) {
                send(GetFavoriteItemStateResult.Error)
            } else {
                _favorites = favorites
                // A StateFlow never completes, so this flow stays open and emits on every list
                // change until the collector cancels.
                _favorites.collectLatest {
                    // For example, ids 3 and 7 with itemId 7 give Success(true), and an empty list
                    // gives Success(false).
                    val favorite = it.firstOrNull { favorite -> favorite.itemId == itemId }
                    if (favorite === null) {
                        send(GetFavoriteItemStateResult.Success(false))
                    } else {
                        send(GetFavoriteItemStateResult.Success(true))
                    }
                }
            }
        }
    }

    /**
     * A repository error becomes null, so invoke sends Error.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val appSettingsResult = _repository.getAppSettings()) {
            is RepositoryResult.Success -> appSettingsResult.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getFavorites(userId: Long): StateFlow<List<Favorite>>? {
        return when (val favoritesResult = _repository.getFavoritesByUserId(userId)) {
            is RepositoryResult.Success -> favoritesResult.data
            is RepositoryResult.Error -> null
        }
    }
}
