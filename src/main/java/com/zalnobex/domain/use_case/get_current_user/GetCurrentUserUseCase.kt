/*
 * Streams the selected user by loading app settings once and then following their changes. Each
 * change sends Undefined when no user is selected, and Error when the user load fails. It sends
 * Success only when the selected id differs from the last one sent.
 */
package com.zalnobex.domain.use_case.get_current_user

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetCurrentUserUseCase(
    private val _repository: Repository
) {

    private lateinit var _appSettings: StateFlow<AppSettings>

    /**
     * Id of the last user sent as Success, with -1 meaning none since the last Undefined; it
     * persists across invoke() calls.
     */
    private var _currentUserId: Long = -1


    suspend operator fun invoke(): Flow<Any> = channelFlow {
        // A failed settings load sends a single Error and ends the flow without collecting
        // anything.
        _appSettings = getAppSettings() ?: run { send(GetCurrentUserResult.Error);return@channelFlow }

        // collectLatest cancels the block still running for older settings when newer settings
        // arrive.
        _appSettings.collectLatest { appSettings ->
            if (appSettings == null) return@collectLatest

            if (appSettings.currentUserId == -1L) {
                _currentUserId = -1
                send(GetCurrentUserResult.Undefined)
                return@collectLatest
            }

            // user unchanged since the last emission
            if (appSettings.currentUserId == _currentUserId) return@collectLatest

            // On failure _currentUserId stays unchanged, so a later emission with the same id
            // retries the load.
            val user = getUser(appSettings.currentUserId)
            if (user == null) {
                send(GetCurrentUserResult.Error)
                return@collectLatest
            }

            _currentUserId = appSettings.currentUserId
            send(GetCurrentUserResult.Success(user))
        }
    }


    private suspend fun getAppSettings() = when (val result = _repository.getAppSettings()) {
        is RepositoryResult.Success -> result.data
        is RepositoryResult.Error -> null
    }

    /**
     * Only the value current at lookup time is read, not later updates.
     */
    private suspend fun getUser(userId: Long) = when (val result = _repository.getUser(userId)) {
        is RepositoryResult.Success -> result.data.value
        is RepositoryResult.Error -> null
    }
}
