package com.symezo.frontlinemobile.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device has a network that can reach the internet.
 */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)
}
