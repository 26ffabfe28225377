/*
 * Result of a user lookup: the found user, or a bare failure marker.
 */
package com.zalnobex.domain.use_case.get_user

import com.zalnobex.domain.model.User

sealed class GetUserResult {
    data class Success(val data: User) : GetUserResult()
    object Error : GetUserResult()
}
