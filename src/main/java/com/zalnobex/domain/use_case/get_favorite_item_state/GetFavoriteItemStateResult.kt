/*
 * Result of the favorite lookup: a flag on success, or one error.
 */
package com.zalnobex.domain.use_case.get_favorite_item_state

sealed class GetFavoriteItemStateResult {
    data class Success(val isFavorite: Boolean) : GetFavoriteItemStateResult()
    object Error : GetFavoriteItemStateResult()
}
