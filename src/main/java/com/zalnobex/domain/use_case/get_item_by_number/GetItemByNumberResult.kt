/*
 * Outcomes of looking up an item by number: the item, no such item, or failure.
 */
package com.zalnobex.domain.use_case.get_item_by_number

import com.zalnobex.domain.model.Item

sealed class GetItemByNumberResult {
    data class Success(val data: Item) : GetItemByNumberResult()
    object ItemDoesNotExist : GetItemByNumberResult()
    object Error : GetItemByNumberResult()
}
