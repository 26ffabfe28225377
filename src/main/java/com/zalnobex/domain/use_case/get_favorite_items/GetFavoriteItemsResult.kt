/*
 * Result states for loading favorite items: a loading flag, the item list, an error, or an
 * undefined tour.
 */
package com.zalnobex.domain.use_case.get_favorite_items

import com.zalnobex.domain.model.Item

sealed class GetFavoriteItemsResult {
    data class Loading(val data: Boolean) : GetFavoriteItemsResult()
    data class Success(val data: List<Item>) : GetFavoriteItemsResult()
    object Error : GetFavoriteItemsResult()
    object TourUndefined : GetFavoriteItemsResult()
}
