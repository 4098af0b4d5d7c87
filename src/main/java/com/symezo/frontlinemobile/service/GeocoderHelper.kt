/*
 * Turns a latitude and longitude into one postal address through Android's Geocoder and passes it
 * to onSuccess, or passes a localized message to onError. On API 33 and later the lookup goes
 * through an asynchronous listener. On older versions it blocks the calling thread, and caught
 * exceptions are mapped to messages.
 */
package com.symezo.frontlinemobile.service

import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import java.io.IOException
import java.util.Locale

object GeocoderHelper {
    /**
     * Only the first address is used; a maxResults of 1 asks the geocoder for no more than that.
     */
    fun reverseGeocode(
        context: FLApplication,
        latitude: Double,
        longitude: Double,
        onSuccess: (Address) -> Unit,
        onError: (String) -> Unit
    ) {
        val geocoder = Geocoder(context, Locale.getDefault())

        // API 33+ reports the result through a listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(latitude, longitude, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    if (addresses.isEmpty()) {
                        onError.invoke(context.getString(R.string.geocoding_no_address_found))
                    } else {
                        onSuccess(addresses[0])
                    }
                }

                // A failing geocoding service reports here, as the IOException does below.
                override fun onError(errorMessage: String?) {
                    onError.invoke(context.getString(R.string.geocoding_service_not_available))
                }
            })
        } else {
            // Earlier versions use the blocking lookup
            @Suppress("DEPRECATION")
            var errorMessage = ""
            var addressList: List<Address> = emptyList()

            try {
                // A null result is treated the same as an empty list.
                addressList = geocoder.getFromLocation(latitude, longitude, 1) ?: emptyList()
            } catch (e: IOException) {
                errorMessage = context.getString(R.string.geocoding_service_not_available)
            } catch (e: IllegalArgumentException) {
                errorMessage = context.getString(R.string.geocoding_bad_lat_long)
            }

            // An empty list covers both a caught exception and no match. errorMessage is still
            // empty only when nothing was caught, so after an IOException the service-unavailable
            // text is kept rather than being replaced by no-address-found.
            if (addressList.isEmpty()) {
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.geocoding_no_address_found)
                }
                onError(errorMessage)
            } else {
                onSuccess(addressList[0])
            }
        }
    }
}
