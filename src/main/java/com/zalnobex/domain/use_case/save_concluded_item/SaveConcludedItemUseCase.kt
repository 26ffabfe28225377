package com.zalnobex.domain.use_case.save_concluded_item

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.domain.util.DateHelper
import kotlin.random.Random

class SaveConcludedItemUseCase(
    private val _repository: Repository
) {

    suspend operator fun invoke(itemId: Long): SaveConcludedItemResult {
        val appSettings = getAppSettings() ?: return SaveConcludedItemResult.Error
        val userId = appSettings.currentUserId
        val concludedItems = getConcludedItems(userId = userId) ?: return SaveConcludedItemResult.Error

        val condition = concludedItems.any { it.itemId == itemId }

        if (condition) return SaveConcludedItemResult.Success(true)

        val random = Random.Default

        val newConcludedItem = ConcludedItem(
            id = random.nextLong(1L, Long.MAX_VALUE),
            concludedAt = DateHelper.currentDate2,
            itemId = itemId,
            userId = appSettings.currentUserId
        )
        val concludedItemSaved = saveConcludedItem(concludedItem = newConcludedItem)

        return when (concludedItemSaved) {
            true -> {
                SaveConcludedItemResult.Success(true)
            }

            false -> {
                SaveConcludedItemResult.Success(false)
            }
        }

    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Error -> {
                null
            }

            is RepositoryResult.Success -> {
                result.data.value
            }
        }
    }

    private suspend fun getConcludedItems(userId : Long): List<ConcludedItem>? {
        return when (val result = _repository.getConcludedItemsByUserId(userId = userId)) {
            is RepositoryResult.Error -> {
                null
            }

            is RepositoryResult.Success -> {
                result.data.value
            }
        }
    }


    private suspend fun saveConcludedItem(concludedItem: ConcludedItem): Boolean {
        val result = _repository.saveConcludedItem(concludedItem = concludedItem)
        val data = when (result) {
            is RepositoryResult.Error -> {
                false
            }

            is RepositoryResult.Success -> {
                result.data
            }
        }
        return data
    }

}
