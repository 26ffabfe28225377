/*
 * Outcomes of fetching a section's items: the item list, or a failure.
 */
package com.zalnobex.domain.use_case.get_items_from_a_section

import com.zalnobex.domain.model.Item

sealed class GetItemsFromASectionResult {
    data class Success(val data: List<Item>) : GetItemsFromASectionResult()
    object Error : GetItemsFromASectionResult()
}
