package com.symezo.frontlinemobile.util

import android.net.NetworkCapabilities

/**
 * Interface representing network connectivity monitoring.
 */
interface NetworkMonitor {
    /**
     * unregister must follow a matching register, because ConnectivityManager throws
     * IllegalArgumentException for an unregistered callback.
     */
    fun register()
    fun unregister()

    /**
     * Sealed class representing the possible states of network connectivity.
     */
    sealed class ConnectionState {
        // Connection is lost.
        object Disconnected : ConnectionState()

        /**
         * Connection is established.
         *
         * @property capabilities The network capabilities of the connected state.
         */
        data class Connected(
            val capabilities: NetworkCapabilities
        ) : ConnectionState()
    }
}
