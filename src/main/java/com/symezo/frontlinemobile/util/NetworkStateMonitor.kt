/*
 * Watches the system's default network and reports changes on the default EventBus as
 * NetworkMonitor.ConnectionState events. register and unregister add and remove one shared
 * callback object, and unregisterNetworkCallback throws IllegalArgumentException for a callback
 * that is not registered, so each unregister needs a prior register. A capability change posts
 * Connected only when NetworkUtils also reports the network available. A loss posts Disconnected
 * after a delay on the main-thread handler, and pendingLostCallback holds that delayed runnable so
 * either path can cancel it.
 */
package com.symezo.frontlinemobile.util

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.symezo.frontlinemobile.FLApplication
import org.greenrobot.eventbus.EventBus

class NetworkStateMonitor(
    application: FLApplication,
    @JvmField val connectivityManager: ConnectivityManager
) : NetworkMonitor {

    @JvmField
    val application: Application = application

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val networkCallback: ConnectivityCallback = ConnectivityCallback()

    @JvmField
    var pendingLostCallback: Runnable? = null

    override fun register() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unregister() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            if (NetworkUtils.isNetworkAvailable(application.applicationContext)) {
                // Cancelling the pending runnable means a loss followed within 2000 ms by a usable
                // network never posts Disconnected.
                pendingLostCallback?.let { mainHandler.removeCallbacks(it) }
                EventBus.getDefault().post(NetworkMonitor.ConnectionState.Connected(
                    capabilities
                ))
            }
        }

        override fun onLost(network: Network) {
            // Debounce: report the loss only after 2 seconds; a newer loss restarts the timer
            pendingLostCallback?.let { mainHandler.removeCallbacks(it) }
            val runnable = Runnable {
                EventBus.getDefault().post(NetworkMonitor.ConnectionState.Disconnected)
            }
            pendingLostCallback = runnable
            // The runnable is not cleared after it runs, and removeCallbacks on a runnable that
            // already ran does nothing, so later cancels are harmless.
            mainHandler.postDelayed(runnable, 2000)
        }
    }
}
