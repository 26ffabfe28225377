package com.zalnobex.domain.use_case.save_concluded_item

sealed class SaveConcludedItemResult {
    object Error : SaveConcludedItemResult()
    data class Success(
        val data: Boolean
    ) : SaveConcludedItemResult()
}
