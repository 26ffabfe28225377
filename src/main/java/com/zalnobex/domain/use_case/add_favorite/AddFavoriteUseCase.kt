/*
 * Adds an item to the current user's favorites. It first loads app settings to get the user id,
 * then builds a Favorite with a random id and the current date, and saves it through the
 * repository. Any repository error, or a save reporting false, becomes Error.
 */
package com.zalnobex.domain.use_case.add_favorite

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Favorite
import com.zalnobex.domain.util.DateHelper
import kotlin.random.Random

class AddFavoriteUseCase (
    private val _repository: Repository
) {

    suspend operator fun invoke(itemId: Long
    ) : AddFavoriteResult {

        // Without settings there is no user id, so the method stops before building a Favorite.
        val settings = getAppSettings() ?: return AddFavoriteResult.Error

        val favorite = Favorite(
            id = Random.nextLong(from = 1,until = Long.MAX_VALUE),
            addedAt = DateHelper.currentDate2,
            itemId = itemId,
            userId = settings.currentUserId
        )

        return when(saveFavorite(favorite)){
            true -> AddFavoriteResult.Success(true)
            else -> AddFavoriteResult.Error
        }

    }// end of invoke method.

    private suspend fun getAppSettings(): AppSettings? {
        return when (val getSettingsResponse =
            _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                getSettingsResponse.data.value
            }
            is RepositoryResult.Error -> null
        }
    }// end of getAppSettings method

    private suspend fun saveFavorite(favorite: Favorite): Boolean {
        // Turns the repository result into a Boolean: Error becomes false, so invoke cannot tell a
        // failed call from a save that returned false.
        return when (val response =
            _repository.saveFavorite(favorite)) {
            is RepositoryResult.Success -> {
                response.data
            }
            is RepositoryResult.Error -> false
        }
    }// end of saveFavorite method
}
