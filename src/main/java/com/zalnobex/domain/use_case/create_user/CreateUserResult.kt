/*
 * Outcome of creating a user: success with a flag, or a single error.
 */
package com.zalnobex.domain.use_case.create_user

sealed class CreateUserResult {
    /**
     * The use case only ever returns this with true.
     */
    data class Success(val data: Boolean) : CreateUserResult()
    object Error : CreateUserResult()
}
