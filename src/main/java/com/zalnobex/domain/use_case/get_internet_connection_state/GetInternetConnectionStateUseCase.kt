/*
 * Turns the manager's stream of connection states into a stream of results for collectors. A null
 * state triggers a direct boolean check instead, so the collector still gets a concrete answer.
 * Any other state not mapped below is dropped without emitting anything.
 */
package com.zalnobex.domain.use_case.get_internet_connection_state

import com.zalnobex.domain.device.InternetConnectionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetInternetConnectionStateUseCase constructor(
    private val _internetConnectionManager: InternetConnectionManager
) {
    /**
     * channelFlow is needed because send runs inside collectLatest's block, which runs in its own
     * coroutine and is cancelled and restarted when a newer state arrives.
     */
    operator fun invoke(): Flow<GetInternetConnectionStateResult> = channelFlow {
        _internetConnectionManager
            .getInternetConnectionState()
            .collectLatest { state ->
                if (state == null) {
                    send(
                        if (_internetConnectionManager.hasInternetConnection()) {
                            GetInternetConnectionStateResult.Available
                        } else GetInternetConnectionStateResult.Unavailable
                    )
                } else when (state) {
                    InternetConnectionManager.InternetConnectionState.AVAILABLE -> {
                        send(GetInternetConnectionStateResult.Available)
                    }
                    InternetConnectionManager.InternetConnectionState.UNAVAILABLE -> {
                        send(GetInternetConnectionStateResult.Unavailable)
                    }
                    else -> {}
                }
            }
    }

}
