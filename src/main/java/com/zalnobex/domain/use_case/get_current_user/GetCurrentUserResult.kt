/*
 * The three outcomes of a current-user lookup: a found user, none selected, or failure.
 */
package com.zalnobex.domain.use_case.get_current_user

import com.zalnobex.domain.model.User

sealed class GetCurrentUserResult {
    data class Success(val data: User) : GetCurrentUserResult()
    object Undefined : GetCurrentUserResult()
    object Error : GetCurrentUserResult()
}
