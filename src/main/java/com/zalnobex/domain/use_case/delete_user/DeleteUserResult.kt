/*
 * Outcome of deleting a user: Error, or Success carrying a Boolean.
 */
package com.zalnobex.domain.use_case.delete_user

sealed class DeleteUserResult {
    object Error : DeleteUserResult()
    data class Success(val data: Boolean) : DeleteUserResult()
}
