/*
 * Loads one item with all its images for the current tour and language, plus the ids of the items
 * before and after it, and streams the outcome as a flow. invoke reads the app settings first,
 * then builds the tour with its sections and items, optionally narrows that ordered list to the
 * user's favorites, finds the item's position, and only then loads the item's full details. Every
 * private helper maps a repository Error to null, and each null ends the flow with one Error after
 * the initial Loading(true).
 */
package com.zalnobex.domain.use_case.get_item_with_all_info

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Favorite
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetItemWithAllInfoUseCase(
    private val _repository: Repository
) {
    /**
     * Nothing runs until the flow is collected; it emits Loading(true), then either Error or
     * Loading(false) followed by Success.
     */
    suspend operator fun invoke(fromFavorites: Boolean, itemId: Long): Flow<GetItemWithAllInfoResult> = flow {
        emit(GetItemWithAllInfoResult.Loading(true))
        val settings = getAppSettings() ?: run {
            emit(GetItemWithAllInfoResult.Error)
            return@flow
        }
        val tour = getTourWithSectionsAndItems(settings.currentTourId, settings.currentLanguageId) ?: run {
            emit(GetItemWithAllInfoResult.Error)
            return@flow
        }
        // Sections in position order, each section's items in position order, so an item's
        // neighbour may sit in the adjacent section; the list holds whole items, and only their
        // ids are read below.
        val allItemIds = tour.sections.sortedBy { it.position }.flatMap { section ->
            section.items.sortedBy { it.position }
        }.let { list ->
            if (fromFavorites) {
                // Favorites keep their own order; each one is resolved to its item in the tour, and
                // favorites of items in other tours are skipped
                val items = getFavorites(settings.currentUserId)?.mapNotNull { fav ->
                    list.firstOrNull { it.id == fav.itemId }
                } ?: run {
                    // A failed favorites fetch ends the flow here, while an empty favorites list
                    // passes on and fails at the index check instead.
                    emit(GetItemWithAllInfoResult.Error)
                    return@flow
                }
                items
            } else {
                list
            }
        }
        // Example: ordered ids [5, 9, 2] and itemId 9 give index 1, previous 5 and next 2; itemId
        // 5 gives previous -1.
        val index = allItemIds.indexOfFirst { it.id == itemId }
        // Reached when the item is not in the tour, or is not among the favorites when
        // fromFavorites is true.
        if (index == -1) {
            emit(GetItemWithAllInfoResult.Error)
            return@flow
        }
        // -1 means there is no previous / next item
        val previousItem = if (index > 0) allItemIds[index - 1].id else -1
        // With a single item both neighbours are -1.
        val nextItem = if (index < allItemIds.size - 1) allItemIds[index + 1].id else -1
        // Details and images are fetched only after the item is found in the ordered list, so a
        // missing item costs no image calls.
        val item = getItemWithAllInfo(itemId, settings.currentLanguageId) ?: run {
            emit(GetItemWithAllInfoResult.Error)
            return@flow
        }
        emit(GetItemWithAllInfoResult.Loading(false))
        emit(
            GetItemWithAllInfoResult.Success(
                data = item,
                previousItemId = previousItem,
                nextItemId = nextItem
            )
        )
    }

    /**
     * The repository result is unwrapped through data.value; an Error becomes null so invoke can
     * stop with an elvis.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getTourWithSectionsAndItems(
        tourId: Long,
        languageId: Long
    ): Tour? {
        // The tour, its sections and each section's items are fetched one after another; any
        // failure makes the whole tour null.
        val tour = getTour(tourId, languageId) ?: return null
        val sections = getTourSections(tourId, languageId) ?: return null
        val sectionsWithItems = sections.map {
            // Because map is inline, this return null leaves getTourWithSectionsAndItems itself,
            // so one failed section discards every section.
            val items = getSectionItems(it.id, languageId)?.toMutableList() ?: return null
            it.copy(
                items = items.sortedBy { item -> item.position }.toMutableList()
            )
        }.sortedBy { it.position }.toMutableList()
        // Returns a copy with the item-filled sections in place of the ones from getTour.
        return tour.copy(
            sections = sectionsWithItems
        )
    }

    private suspend fun getTour(
        tourId: Long,
        languageId: Long
    ): Tour? {
        return when (val result = _repository.getTour(
            languageId = languageId,
            tourId = tourId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getTourSections(
        tourId: Long,
        languageId: Long
    ): List<Section>? {
        return when (val result = _repository.getSectionsByTourId(
            languageId = languageId,
            tourId = tourId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getSectionItems(
        sectionId: Long,
        languageId: Long
    ): List<Item>? {
        return when (val result = _repository.getItemsBySectionId(
            languageId = languageId,
            sectionId = sectionId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    /**
     * Favorites are per user, not per tour; invoke drops those whose item is not in the current
     * tour.
     */
    private suspend fun getFavorites(userId: Long): List<Favorite>? {
        return when (val result = _repository.getFavoritesByUserId(userId = userId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getItemWithAllInfo(
        itemId: Long,
        languageId: Long
    ): Item? {
        // A failure of either image list fails the whole item, while an empty image list is kept
        // as is.
        val item = getItem(itemId, languageId) ?: return null
        val slideShowImages = getSlideshowImages(itemId, languageId) ?: return null
        val galleryImages = getGalleryImages(itemId, languageId) ?: return null
        return item.copy(
            slideshowImages = slideShowImages,
            galleryImages = galleryImages
        )
    }

    private suspend fun getItem(
        itemId: Long,
        languageId: Long
    ): Item? {
        return when (val result = _repository.getItem(
            languageId = languageId,
            itemId = itemId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getSlideshowImages(
        itemId: Long,
        languageId: Long
    ): List<SlideshowImage>? {
        return when (val result = _repository.getSlideshowImagesByItemId(
            languageId = languageId,
            itemId = itemId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getGalleryImages(
        itemId: Long,
        languageId: Long
    ): List<GalleryImage>? {
        return when (val result = _repository.getGalleryImagesByItemId(
            languageId = languageId,
            itemId = itemId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }
}
