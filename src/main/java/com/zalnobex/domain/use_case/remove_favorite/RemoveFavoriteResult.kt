/*
 * Outcome of removing a favorite: a Boolean-carrying success or a bare error.
 */
package com.zalnobex.domain.use_case.remove_favorite

sealed class RemoveFavoriteResult {
    data class Success(val data: Boolean): RemoveFavoriteResult()
    object Error: RemoveFavoriteResult()
}
