/*
 * Builds one tour in the current user's language with its sections and items, and flags each item
 * that the user has concluded. invoke returns a flow that first emits Loading(true), then reads
 * the app settings and stores the user's concluded-items flow in a field. It then assembles the
 * tour through private helpers, each of which turns a repository result into a value or null. Any
 * null ends in Loading(false) then Error; otherwise Loading(false) is followed by Success.
 */
package com.zalnobex.domain.use_case.get_tour_with_sections_and_items

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.Tour

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow

class GetTourWithSectionsAndItemsUseCase(
    private val _repository: Repository
) {
    /**
     * invoke sets this before the tour is built. Only its value at build time decides the item
     * flags, so later changes do not alter a tour that has already been emitted.
     */
    private var _concludedItems: StateFlow<List<ConcludedItem>?>? = null

    suspend operator fun invoke(
        tourId: Long
    ): Flow<GetTourWithSectionsAndItemsResult> {
        // Every path sends Loading(false) before its final Success or Error, so a collector always
        // sees loading end.
        return channelFlow {
            send(
                element = GetTourWithSectionsAndItemsResult.Loading(
                    data = true
                )
            )
            // If no concluded-items flow comes back, return@let null makes this block yield null.
            // The outer kotlin.run branch then sends Error, the same as when settings are missing.
            getAppSettings()?.let { settings ->
                _concludedItems = getConcludedItems(userId = settings.currentUserId) ?: return@let null
                getTourWithSectionsAndItems(
                    tourId = tourId,
                    languageId = settings.currentLanguageId
                )?.let { tourWithSectionsAndItems ->
                    send(
                        element = GetTourWithSectionsAndItemsResult.Loading(
                            data = false
                        )
                    )
                    send(
                        element = GetTourWithSectionsAndItemsResult.Success(
                            data = tourWithSectionsAndItems
                        )
                    )
                } ?: kotlin.run {
                    send(
                        element = GetTourWithSectionsAndItemsResult.Loading(
                            data = false
                        )
                    )
                    send(element = GetTourWithSectionsAndItemsResult.Error)
                }
            } ?: kotlin.run {
                send(
                    element = GetTourWithSectionsAndItemsResult.Loading(
                        data = false
                    )
                )
                send(element = GetTourWithSectionsAndItemsResult.Error)
            }
        }
    }

    private suspend fun getAppSettings(
    ): AppSettings? {
        // Success unwraps to the current value of its data, which may itself be null; Error
        // becomes null.
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getTourWithSectionsAndItems(
        tourId: Long,
        languageId: Long
    ): Tour? {
        // The first null from the tour, the sections or any section's items returns null for the
        // whole tour, so one failing section discards everything.
        val tour: Tour
        getTour(tourId = tourId, languageId = languageId)?.let {
            tour = it
        } ?: kotlin.run {
            return null
        }
        val sections: List<Section>
        getTourSections(tourId = tourId, languageId = languageId)?.let {
            sections = it
        } ?: kotlin.run {
            return null
        }
        val sectionsWithItems = mutableListOf<Section>()
        // An item is concluded when any entry has a matching itemId; a null list gives false
        // through == true. For example, concluded ids [7] against items 7 and 9 give true and
        // false.
        sections.forEach { section ->
            getSectionItems(sectionId = section.id, languageId = languageId)?.let { items ->
                sectionsWithItems.add(
                    section.copy(
                        items = items.map { item ->
                            item.copy(isConcluded = _concludedItems?.value?.any { it.itemId == item.id } == true)
                        }
                            .sortedBy { item -> item.position }
                            .toMutableList()
                    )
                )
            } ?: kotlin.run {
                return null
            }
        }
        // Sections keep fetch order until this sort, so positions 3, 1, 2 become 1, 2, 3. An empty
        // list yields a tour with no sections.
        return tour.copy(
            sections = sectionsWithItems
                .sortedBy { section -> section.position }
                .toMutableList()
        )
    }

    private suspend fun getTour(
        tourId: Long,
        languageId: Long
    ): Tour? {
        return when (val result = _repository.getTour(
            tourId = tourId,
            languageId = languageId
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
            tourId = tourId,
            languageId = languageId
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
            sectionId = sectionId,
            languageId = languageId
        )) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getConcludedItems(
        userId: Long
    ): StateFlow<List<ConcludedItem>?>? {
        // Unlike the other helpers, this returns the StateFlow itself, not its value, so the field
        // is read only when items are flagged.
        return when (val result = _repository.getConcludedItemsByUserId(userId = userId)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
