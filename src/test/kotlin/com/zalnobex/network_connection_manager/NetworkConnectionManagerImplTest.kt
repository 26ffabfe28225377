/*
 * Checks NetworkConnectionManagerImpl against Robolectric's ConnectivityManager shadow. The
 * manager must report a connection while the active network carries the internet capability, and
 * none once no active network is reported.
 */
package com.zalnobex.network_connection_manager

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkConnectionManagerImplTest {
    @Test
    fun reportsConnectedOnlyWhileTheActiveNetworkReachesTheInternet() {
        val context = RuntimeEnvironment.getApplication()
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val manager = NetworkConnectionManagerImpl.getInstance(context)
        val internet = ShadowNetworkCapabilities.newInstance()
        // The capabilities object holds only the internet capability and is attached below to
        // whichever network is active.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, internet)
        assertTrue(manager.hasNetworkConnection())

        // Both the default network's activity and the active network info are cleared so that no
        // active network is reported, and the manager must then answer false.
        shadowOf(connectivityManager).setDefaultNetworkActive(false)
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        assertFalse(manager.hasNetworkConnection())
    }
}
