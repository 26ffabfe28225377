package com.zalnobex.domain.use_case.get_tour_with_sections_and_items

import com.zalnobex.domain.model.Tour

/**
 * Loading tells whether the tour is being loaded; Success carries the tour with its sections and
 * their items.
 */
sealed class GetTourWithSectionsAndItemsResult {
    data class Loading(val data: Boolean) : GetTourWithSectionsAndItemsResult()
    data class Success(val data: Tour) : GetTourWithSectionsAndItemsResult()
    object Error : GetTourWithSectionsAndItemsResult()
}
