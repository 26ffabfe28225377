/*
 * Outcome of loading users: the user list, or a bare error.
 */
package com.zalnobex.domain.use_case.get_users

import com.zalnobex.domain.model.User

sealed class GetUsersResult {

    data class Success(val data : List<User>) : GetUsersResult()

    object Error : GetUsersResult()

}
