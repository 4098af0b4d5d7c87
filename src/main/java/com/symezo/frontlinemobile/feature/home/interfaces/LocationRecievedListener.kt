package com.symezo.frontlinemobile.feature.home.interfaces

import com.symezo.frontlinemobile.util.Refreshable

/**
 * Notified before and after the location is fetched
 **/
internal interface LocationRecievedListener:Refreshable   {
    /**
     * Latitude comes first, then longitude. Both are Double, so swapping them still compiles.
     */
    fun onLocationReceievd(lat: Double, lng: Double)

    fun beforeLocationFetched()
}
