/*
 * Outcome of adding a favorite: success carrying a Boolean, or a payload-free error.
 */
package com.zalnobex.domain.use_case.add_favorite

sealed class AddFavoriteResult {

    data class Success(
        val data: Boolean
    ) : AddFavoriteResult()

    object Error : AddFavoriteResult()

}
