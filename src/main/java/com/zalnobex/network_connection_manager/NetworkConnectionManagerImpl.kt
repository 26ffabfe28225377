/*
 * Answers connectivity questions from the system ConnectivityManager: hasNetworkConnection reads
 * the active network's capabilities on each call, and monitorNetworkConnectionState forwards
 * default-network events to the given listener.
 */
package com.zalnobex.network_connection_manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * NetworkConnectionManager on Android's ConnectivityManager.
 */
class NetworkConnectionManagerImpl private constructor(
    private val _connectivityManager: ConnectivityManager
) : NetworkConnectionManager {
    companion object {
        /**
         * Returns a manager over the application's ConnectivityManager.
         */
        fun getInstance(context: Context): NetworkConnectionManager = synchronized(this) {
            // Each call builds a new manager; the service comes from the application context, so
            // no Activity is held.
            NetworkConnectionManagerImpl(
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        }
    }

    override fun monitorNetworkConnectionState(callback: NetworkConnectionManager.OnNetworkConnectionCallback) {
        // Without a Handler these callbacks arrive on a connectivity thread, not the main thread,
        // so listeners that touch views must switch threads.
        _connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = callback.onNetworkConnectionAvailable()

            override fun onLost(network: Network) = callback.onNetworkConnectionLost()
        })
    }

    override fun hasNetworkConnection(): Boolean {
        // With no active network the capabilities are null, and the answer is false.
        val capabilities = _connectivityManager.getNetworkCapabilities(_connectivityManager.activeNetwork) ?: return false
        // INTERNET means the network claims internet access; this does not check the separate
        // validated capability.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
