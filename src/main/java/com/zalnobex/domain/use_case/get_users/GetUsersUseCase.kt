/*
 * Turns the repository's user lookup into a flow of results. A successful lookup forwards each
 * list held by the repository's state flow as a Success, and a failed lookup emits a single Error.
 * The lookup runs again each time the returned flow is collected.
 */
package com.zalnobex.domain.use_case.get_users

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetUsersUseCase(
    private val _repository: Repository
) {

    private lateinit var _users: StateFlow<List<User>>

    suspend operator fun invoke(): Flow<GetUsersResult> {

        return channelFlow {

            getUsers()?.let { users ->

                _users = users

                // Collecting a StateFlow never completes, so this flow stays open until its
                // collector cancels.
                _users.collectLatest { data ->

                    send(GetUsersResult.Success(data = data))

                }

            } ?: run {

                send(GetUsersResult.Error)

            }

        }

    }

    private suspend fun getUsers() : StateFlow<List<User>>? {

        return when(val result = _repository.getUsers()) {

            is RepositoryResult.Success -> {
                result.data
            }

            is RepositoryResult.Error -> {
                null
            }

        }

    }

}
