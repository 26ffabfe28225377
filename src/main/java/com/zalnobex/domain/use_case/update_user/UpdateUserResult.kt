/*
 * Result of saving a user: Success with a Boolean, or Error.
 */
package com.zalnobex.domain.use_case.update_user

sealed class UpdateUserResult {
    data class Success(val data: Boolean) : UpdateUserResult()
    object Error : UpdateUserResult()
}
