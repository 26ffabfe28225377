/*
 * Streams one item in the current language from the stored app settings. Settings are read once as
 * a snapshot, so a later language change does not affect a running flow. The item's state flow is
 * then collected and each non-null value is forwarded. A failure at either repository step emits a
 * single Error and ends the flow.
 */
package com.zalnobex.domain.use_case.get_item

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Item
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetItemUseCase(
    private val _repository: Repository
) {

    /**
     * Holds the item flow from the most recent invoke; each call overwrites it.
     */
    private lateinit var _item: StateFlow<Item?>

    suspend operator fun invoke(itemId: Long): Flow<GetItemResult> = channelFlow {
        val appSettings = getAppSettings() ?: run {
            send(GetItemResult.Error)
            return@channelFlow
        }
        val item = getItem(itemId, appSettings.currentLanguageId) ?: run {
            send(GetItemResult.Error)
            return@channelFlow
        }
        _item = item
        // Collecting a StateFlow never completes, so the result flow stays open until its
        // collector cancels.
        _item.collectLatest {
            // Null item values are skipped, so collectors see nothing until the item is present.
            it?.let {
                send(GetItemResult.Success(it))
            }
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getItem(itemId: Long, languageId: Long): StateFlow<Item?>? {
        return when (val result = _repository.getItem(itemId, languageId)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
