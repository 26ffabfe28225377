/*
 * Removes the current user's favorite for an item through three repository calls in order: read
 * app settings to get the current user id, find that user's favorite for the item, then delete it.
 * Each helper turns a repository error or a missing value into null or false, and any such failure
 * ends the call with RemoveFavoriteResult.Error.
 */
package com.zalnobex.domain.use_case.remove_favorite

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Favorite

class RemoveFavoriteUseCase(
    private val _repository: Repository,
){

    suspend operator fun invoke(itemId: Long): RemoveFavoriteResult {

        // Settings are read first because the favorite lookup needs the current user id; a failed
        // or empty read stops here.
        val appSettings = getAppSettings() ?: return RemoveFavoriteResult.Error
        val currentUserId = appSettings.currentUserId
        val favorite = getFavorite(itemId, currentUserId) ?: return RemoveFavoriteResult.Error
        val result = deleteFavorite(favorite)

        // Success is only built from true, so Success(false) never comes out of this method; a
        // false delete becomes Error.
        return if (result) {
            RemoveFavoriteResult.Success(result)
        } else {
            RemoveFavoriteResult.Error
        }
    }

    private suspend fun getAppSettings(): AppSettings? {

        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    private suspend fun getFavorite(itemId: Long, userId: Long): Favorite? {

        return when (val result = _repository.getFavoriteByItemIdAndUserId(itemId, userId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    private suspend fun deleteFavorite(favorite: Favorite): Boolean {

        return when (val result = _repository.deleteFavorite(favorite)) {
            is RepositoryResult.Success -> { result.data }
            is RepositoryResult.Error -> { false }
        }
    }
}
