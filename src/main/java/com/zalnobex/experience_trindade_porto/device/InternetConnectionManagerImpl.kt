/*
 * Keeps one shared InternetConnectionManager per process. It turns the network manager's available
 * and lost callbacks into a StateFlow, and answers one-off connectivity checks by asking the
 * network manager directly.
 */
package com.zalnobex.experience_trindade_porto.device

import android.content.Context
import com.zalnobex.domain.device.InternetConnectionManager
import com.zalnobex.network_connection_manager.NetworkConnectionManager
import com.zalnobex.network_connection_manager.NetworkConnectionManagerImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InternetConnectionManagerImpl(
  private val _networkConnectionManager: NetworkConnectionManager
) : InternetConnectionManager {
  /**
   * Null until the first callback, so collectors cannot tell connected from disconnected before
   * then. hasInternetConnection gives an immediate answer instead.
   */
  private var _internetConnectionState: MutableStateFlow<InternetConnectionManager.InternetConnectionState?> = MutableStateFlow(null)

  init {
    // Monitoring starts in the constructor, so the first getInstance call also starts listening.
    _networkConnectionManager.monitorNetworkConnectionState(
      callback = object : NetworkConnectionManager.OnNetworkConnectionCallback {
        override fun onNetworkConnectionAvailable() {
          _internetConnectionState.value = InternetConnectionManager.InternetConnectionState.AVAILABLE
        }

        override fun onNetworkConnectionLost() {
          _internetConnectionState.value = InternetConnectionManager.InternetConnectionState.UNAVAILABLE
        }
      }
    )
  }


  companion object {
    @Volatile
    private var instance: InternetConnectionManager? = null

    fun getInstance(context: Context): InternetConnectionManager {
      // The check and the assignment happen under one lock, so concurrent first calls create and
      // register only one instance. Later calls return the cached one whatever context they pass.
      synchronized(this) {
        val _instance = instance

        if (_instance == null) {
          val newInstance = InternetConnectionManagerImpl(
            _networkConnectionManager = NetworkConnectionManagerImpl.getInstance(context)
          )
          instance = newInstance

          return newInstance
        }

        return _instance
      }
    }
  }

  override fun getInternetConnectionState(): StateFlow<InternetConnectionManager.InternetConnectionState?> {
    return _internetConnectionState.asStateFlow()
  }

  override fun hasInternetConnection(): Boolean {
    return _networkConnectionManager.hasNetworkConnection()
  }
}
