package com.symezo.frontlinemobile.service

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.ResultReceiver
import com.symezo.frontlinemobile.R
import java.io.IOException
import java.util.Locale

/**
 * Asynchronously handles an intent using a worker thread. Receives a ResultReceiver object and a
 * location through an intent. Tries to fetch the address for the location using a Geocoder, and
 * sends the result to the ResultReceiver.
 */
class FetchAddressIntentService : IntentService("FetchAddressIntentService")
{
    private var receiver: ResultReceiver? = null

    /**
     * IntentService runs this on one worker thread, one intent at a time.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return

        // Stays empty unless an exception was caught, which the check below relies on.
        var errorMessage = ""

        // Get the location passed to this service through an extra.
        val geocoder = Geocoder(this, Locale.getDefault())

        // Missing coordinates default to 500.0, outside valid latitude and longitude, so Geocoder
        // throws IllegalArgumentException and the bad lat/long message is sent.
        val lat = intent.getDoubleExtra(LATITUDE_EXTRA, INVALID_COORDINATE)

        val long = intent.getDoubleExtra(LONGITUDE_EXTRA, INVALID_COORDINATE)

        // Overwritten per intent. If the extra is absent, results are dropped silently by the ?.
        // calls below.
        receiver = intent.getParcelableExtra(RECEIVER)

        var addresses: List<Address> = emptyList()

        try {
            addresses = geocoder.getFromLocation(
                lat,
                long,
                // Get just a single address.
                1
            ) ?: emptyList()
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.geocoding_service_not_available)
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.geocoding_bad_lat_long)
        }

        // Empty with no caught exception means the geocoder found no address.
        if (addresses.isEmpty()) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.geocoding_no_address_found)
            }
            deliverErrorToReceiver(
                FAILURE_RESULT,
                errorMessage
            )
        } else {
            deliverAddressToReceiver(
                SUCCESS_RESULT,
                addresses[0]
            )
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private fun deliverErrorToReceiver(resultCode: Int, message: String) {
        val bundle = Bundle().apply { putString(RESULT_ERROR_KEY, message) }

        receiver?.send(
            resultCode,
            bundle
        )
    }

    /**
     * Sends a resultCode and address to the receiver.
     */
    private fun deliverAddressToReceiver(resultCode: Int, address: Address) {

        val bundle = Bundle().apply { putParcelable(RESULT_DATA_KEY, address) }

        receiver?.send(
            resultCode,
            bundle
        )
    }

    companion object
    {
        // These keys namespace the extras only. Senders and receivers must use these same
        // constants.
        const val PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress"

        /**
         * Extra key of the receiver where results are forwarded from this service.
         */
        const val RECEIVER = "$PACKAGE_NAME.RECEIVER"
        const val RESULT_DATA_KEY = "${PACKAGE_NAME}.RESULT_DATA_KEY"
        const val RESULT_ERROR_KEY = "$PACKAGE_NAME.RESULT_ERROR_KEY"
        // The receiver tells success from failure only by these codes.
        const val FAILURE_RESULT = 1
        const val SUCCESS_RESULT = 0
        const val LATITUDE_EXTRA = "$PACKAGE_NAME.LATITUDE_EXTRA"
        const val LONGITUDE_EXTRA = "$PACKAGE_NAME.LONGITUDE_EXTRA"
        const val INVALID_COORDINATE = 500.0
    }
}
