/*
 * Selects an item by reading the app settings, loading the item in the settings' current language,
 * then saving settings that point at that item's section and id. Each repository call goes through
 * a private helper that turns a repository error into null or false. Any such failure makes invoke
 * return Error, and a failed read stops the later calls from running.
 */
package com.zalnobex.domain.use_case.select_item

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Item
import kotlinx.coroutines.flow.StateFlow

class SelectItemUseCase(
    private val _repository: Repository
) {
    suspend operator fun invoke(itemId: Long): SelectItemResult {

        val appSettings = getAppSettings() ?: return SelectItemResult.Error
        val currentLanguageId = appSettings.currentLanguageId

        val item = getItem(itemId, currentLanguageId) ?: return SelectItemResult.Error

        // Only the section and item ids change; all other settings, including the language, come
        // from the settings read first.
        val updatedAppSettings = appSettings.copy(
            currentSectionId = item.sectionId,
            currentItemId = item.id
        )
        val response = updateAppSettings(updatedAppSettings)

        // Success is only ever built with true, so a false save result maps to Error.
        return if (response)
            SelectItemResult.Success(true)
        else
            SelectItemResult.Error
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getItem(
        itemId: Long,
        languageId: Long
    ): Item? {
        return when (val result = _repository.getItem(itemId, languageId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null

        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        return when (val result = _repository.saveAppSettings(appSettings)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }
}
