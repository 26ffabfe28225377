package com.zalnobex.domain.device

import kotlinx.coroutines.flow.StateFlow

/**
 * Internet connectivity, both as a state that changes over time and as a check on demand.
 */
interface InternetConnectionManager {

    /**
     * Null until the first change of connectivity is reported.
     */
    fun getInternetConnectionState(): StateFlow<InternetConnectionState?>
    fun hasInternetConnection(): Boolean

    enum class InternetConnectionState {
        AVAILABLE,
        UNAVAILABLE
    }
}
