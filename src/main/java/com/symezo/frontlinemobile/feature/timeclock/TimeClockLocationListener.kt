package com.symezo.frontlinemobile.feature.timeclock

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

abstract class TimeClockLocationListener : LocationCallback() {

    companion object {
        private val TAG: String = TimeClockLocationListener::class.java.simpleName
    }

    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.let {
           // Only the first location of the batch is used.
           val location =  it.locations[0]
            afterLocationRecieved(location.latitude, location.longitude)
        }
    }

    /**
     * Called once the location of the device is received
     */
    abstract fun afterLocationRecieved(latitude: Double, longitude: Double)

}
