/*
 * Contract for starting location updates at a chosen accuracy and for checking whether the GPS
 * provider is enabled.
 */
package com.symezo.frontlinemobile.location

import com.google.android.gms.location.LocationCallback

interface LocationFetcher {
    fun requestUpdates(locationCallback: LocationCallback, highAccuracy: Boolean)
    fun isGPSEnabled(): Boolean
}
