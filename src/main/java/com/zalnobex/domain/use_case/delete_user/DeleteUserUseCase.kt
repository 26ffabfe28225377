/*
 * Deletes a user by id through the repository and turns the repository's answer into a
 * DeleteUserResult.
 */
package com.zalnobex.domain.use_case.delete_user

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult

class DeleteUserUseCase(private val _repository: Repository) {
    suspend operator fun invoke(userId: Long): DeleteUserResult {
        val result = deleteUser(userId)
        return if (result) {
            DeleteUserResult.Success(true)
        } else {
            DeleteUserResult.Error
        }
    }

    private suspend fun deleteUser(userId: Long): Boolean {
        val result = _repository.deleteUserById(userId)
        // Repository Error collapses to false. Success(false) and Error therefore both reach the
        // caller as DeleteUserResult.Error.
        return when (result) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }
}
