package com.symezo.frontlinemobile.feature.home.interfaces

/**
 * Results come back through LocationRecievedListener callbacks, not a return value.
 */
internal interface LocationFetchListener {
    /**
     * Fetch the location and report it to the given listener
     */
    fun fetchLocation(locationRecievedListener: LocationRecievedListener)
}
