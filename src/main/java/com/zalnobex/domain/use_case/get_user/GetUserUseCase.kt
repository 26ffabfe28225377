/*
 * Turns a repository user lookup into a flow of results: a failed lookup emits one Error and ends,
 * while a successful one streams each non-null user from the returned StateFlow.
 */
package com.zalnobex.domain.use_case.get_user

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetUserUseCase(private val _repository: Repository) {
    private lateinit var _user: StateFlow<User?>

    suspend operator fun invoke(userId: Long): Flow<GetUserResult> {
        return channelFlow {
            val flow =  getUser(userId)
            if(flow == null){
                send(GetUserResult.Error)
            }
            else {
                // Kept in a field shared by all calls, so each later invocation replaces it.
                _user = flow
                // A StateFlow never completes, so this flow stays open until its collector
                // cancels; null values are skipped.
                _user.collectLatest {
                    if(it != null) send(GetUserResult.Success(it))
                }
            }
        }
    }

    private suspend fun getUser(userId: Long) : StateFlow<User?>?{
        val result = _repository.getUser(userId)

        return when(result){
            is RepositoryResult.Success -> {
                result.data
            }

            is RepositoryResult.Error -> {
                null
            }
        }
    }
}
