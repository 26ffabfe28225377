/*
 * Saves a user through the repository and returns Success(true) only when the save reports true.
 */
package com.zalnobex.domain.use_case.update_user

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.User

class UpdateUserUseCase(private val _repository: Repository) {
    suspend operator fun invoke(
        user: User
    ): UpdateUserResult {
        return if(saveUser(user)) UpdateUserResult.Success(true)
        else UpdateUserResult.Error
    }

    /**
     * A repository Error counts as false, so it ends as UpdateUserResult.Error, the same as a
     * failed save.
     */
    private suspend fun saveUser(user: User) = when(val result = _repository.saveUser(user)) {
        is RepositoryResult.Success -> result.data
        is RepositoryResult.Error -> false
    }

}
