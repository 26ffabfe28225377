/*
 * Streams a section's items in the current language, sending a position-sorted Success each time
 * the repository's item state changes. A failed or null settings read, or a failed item lookup,
 * sends one Error and ends the flow.
 */
package com.zalnobex.domain.use_case.get_items_from_a_section

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Item

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetItemsFromASectionUseCase(private val _repository: Repository) {
    /**
     * Assigned on each successful invocation before collection starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _items: StateFlow<List<Item>>

    suspend operator fun invoke(sectionId: Long): Flow<GetItemsFromASectionResult> = channelFlow {
        val appSettings = getAppSettings()
        if (appSettings == null) {
            send(GetItemsFromASectionResult.Error)
            return@channelFlow
        }
        val items = getItems(sectionId, appSettings.currentLanguageId)
        if (items == null) {
            send(GetItemsFromASectionResult.Error)
            return@channelFlow
        }
        _items = items
        // collectLatest cancels a pending send when a newer list arrives, and a StateFlow never
        // completes, so this flow runs until the collector cancels.
        _items.collectLatest { itemList ->
            send(GetItemsFromASectionResult.Success(itemList.sortedBy { it.position }))
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val settingsResult = _repository.getAppSettings()) {
            is RepositoryResult.Success<StateFlow<AppSettings?>> -> {
                // Takes only the current snapshot, so later settings changes do not change the
                // language already used.
                settingsResult.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    private suspend fun getItems(sectionId: Long, languageId: Long): StateFlow<List<Item>>? {
        return when (val itemsResult = _repository.getItemsBySectionId(sectionId, languageId)) {
            is RepositoryResult.Success<StateFlow<List<Item>>> -> {
                itemsResult.data
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }
}
