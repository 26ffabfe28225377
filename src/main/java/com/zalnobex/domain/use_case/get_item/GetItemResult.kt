/*
 * Item lookup outcome: Success carries the item, Error carries nothing.
 */
package com.zalnobex.domain.use_case.get_item

import com.zalnobex.domain.model.Item

sealed class GetItemResult {
    data class Success(val data: Item) : GetItemResult()
    object Error : GetItemResult()
}
