/*
 * Outcomes of loading an item with full detail: a loading flag, the item with its neighbouring
 * item ids, or failure.
 */
package com.zalnobex.domain.use_case.get_item_with_all_info

import com.zalnobex.domain.model.Item

sealed class GetItemWithAllInfoResult {
    data class Loading(val isLoading: Boolean) : GetItemWithAllInfoResult()
    data class Success(val data: Item, val previousItemId: Long, val nextItemId: Long) :
        GetItemWithAllInfoResult()

    object Error : GetItemWithAllInfoResult()
}
