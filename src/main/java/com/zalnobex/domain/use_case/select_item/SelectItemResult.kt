/*
 * Outcome of selecting an item: Success wraps a Boolean flag, and Error carries no data.
 */
package com.zalnobex.domain.use_case.select_item

sealed class SelectItemResult {
    data class Success(val data: Boolean) : SelectItemResult()
    object Error : SelectItemResult()
}
