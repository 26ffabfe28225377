package com.zalnobex.network_connection_manager

/**
 * Tells whether the device has a network connection and reports when one becomes available or is lost.
 */
interface NetworkConnectionManager {
    /**
     * Called when the default network becomes available or is lost.
     */
    interface OnNetworkConnectionCallback {
        fun onNetworkConnectionAvailable()
        fun onNetworkConnectionLost()
    }

    /** Registers [callback] for changes of the default network. */
    fun monitorNetworkConnectionState(callback: OnNetworkConnectionCallback)

    /** Whether the active network can reach the internet now. */
    fun hasNetworkConnection(): Boolean
}
