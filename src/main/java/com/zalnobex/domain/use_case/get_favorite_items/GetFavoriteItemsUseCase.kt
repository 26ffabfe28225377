/*
 * Builds a flow of loading, error, undefined-tour and success states listing the current user's
 * favorite items from the current tour. It reads the app settings first, then the user's favorites
 * StateFlow. Next it reads every item of every section of the current tour once, and the concluded
 * item ids once. After that, each new favorites list is matched against that fixed snapshot, so
 * tour data changed later is not seen. The private helpers turn repository errors into null or an
 * empty result.
 */
package com.zalnobex.domain.use_case.get_favorite_items

import android.util.Log
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Favorite
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Section
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetFavoriteItemsUseCase(private val _repository: Repository) {
    /**
     * Set anew by each invoke call, so the instance holds only the favorites flow of the most
     * recent call.
     */
    private lateinit var _favorites: StateFlow<List<Favorite>>

    suspend operator fun invoke(): Flow<GetFavoriteItemsResult> = channelFlow {
        // Every exit below sends Loading(false) before its final result, so a collector can clear
        // its progress state on any outcome.
        send(GetFavoriteItemsResult.Loading(true))

        val appSettings = getAppSettings() ?: run {
            send(GetFavoriteItemsResult.Loading(false))
            send(GetFavoriteItemsResult.Error)
            return@channelFlow
        }

        _favorites = getFavorites(appSettings.currentUserId) ?: run {
            send(GetFavoriteItemsResult.Loading(false))
            send(GetFavoriteItemsResult.Error)
            return@channelFlow
        }

        // A tour id of -1 ends the flow with TourUndefined before any section or item is read.
        if (appSettings.currentTourId == -1L) {
            send(GetFavoriteItemsResult.Loading(false))
            send(GetFavoriteItemsResult.TourUndefined)
            return@channelFlow
        }

        //Get all currentTour items
        val tourItems = getTourItems(appSettings.currentTourId, appSettings.currentLanguageId)
        // Items the user heard to the end, read once like tourItems; a failed read marks none.
        val concludedItemIds = (_repository.getConcludedItemsByUserId(appSettings.currentUserId)
                as? RepositoryResult.Success)?.data?.value?.map { it.itemId }.orEmpty()

        // The favorites StateFlow never completes, so this flow stays open until its collector
        // cancels; a new favorites list cancels unfinished work for the previous one.
        _favorites.collectLatest { favoritesList ->
            Log.i("BLAPS", "GateFavoriteItemsUseCase -- favorites -- collectLatest")

            //Collect the tour items matching the favorites, then order them by position
            val orderedFavoriteItems = ArrayList<Item>()
            for (favorite in favoritesList) {
                // Favorites whose item is not in the current tour are dropped silently, and a
                // repeated favorite yields a repeated entry.
                val favoriteItemFound = tourItems.find { it.id == favorite.itemId }
                if (favoriteItemFound != null)
                    orderedFavoriteItems.add(favoriteItemFound.copy(isConcluded = favoriteItemFound.id in concludedItemIds))
            }
            // For example, favorites at positions 5, 2 and 9 come out as 2, 5, 9; items with equal
            // positions keep their favorites order.
            val sortedFavoriteItems = orderedFavoriteItems.sortedBy { it.position }
            Log.i("BLAPS", "GateFavoriteItemsUseCase -- favorites -- collectLatest -- orderedFavoriteItems: ${sortedFavoriteItems.size}")
            // Loading(false) is sent again before every Success, once per favorites change.
            send(GetFavoriteItemsResult.Loading(false))
            send(GetFavoriteItemsResult.Success(data = sortedFavoriteItems))
        }

    }

    /**
     * Returns null on a repository error, which invoke reports as Error.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                return null
            }
        }
    }

    private suspend fun getFavorites(userId: Long): StateFlow<List<Favorite>>? {
        return when (val result = _repository.getFavoritesByUserId(userId)) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                return null
            }
        }
    }

    /**
     * A failed sections read yields an empty list rather than an error, so invoke then reports
     * Success with no items; a failed section read skips only that section.
     */
    private suspend fun getTourItems(tourId: Long, languageId: Long): List<Item> {
        val items = ArrayList<Item>()

        //Get all currentTour sections
        val sections = getTourSections(tourId, languageId) ?: return items

        //Get all currentTour items
        for (section in sections) {
            val sectionItems = getSectionItems(section.id, languageId)
            items.addAll(sectionItems ?: ArrayList())
        }

        return items
    }

    private suspend fun getTourSections(tourId: Long, languageId: Long): List<Section>? {
        when (val sections = _repository.getSectionsByTourId(tourId, languageId)) {
            is RepositoryResult.Error -> {
                return null
            }
            is RepositoryResult.Success -> {
                return sections.data.value
            }
        }
    }

    private suspend fun getSectionItems(sectionId: Long, languageId: Long): List<Item>? {
        return when (val sectionItems = _repository.getItemsBySectionId(sectionId, languageId)) {
            is RepositoryResult.Error -> {
                null
            }
            is RepositoryResult.Success -> {
                sectionItems.data.value
            }
        }
    }
}
