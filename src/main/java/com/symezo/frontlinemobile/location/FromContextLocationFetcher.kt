/*
 * Requests location updates through the Google Play services fused provider, but only after the
 * settings client confirms that the device's location settings fit the request. When the settings
 * can be fixed by the user, the system resolution dialog is launched with REQUEST_CHECK_SETTINGS,
 * so the hosting activity gets that request code back in its result. Any other failure shows an
 * error dialog whose OK button calls onCancelListener. The callback given to requestUpdates is
 * stored so stopListeningForUpdates can remove it, which means requestUpdates must run first or
 * the lateinit read throws.
 */
package com.symezo.frontlinemobile.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

private const val TAG = "FromContextLocationFetcher"

class FromContextLocationFetcher(val activity: Activity, val onCancelListener: OnCancelListener) : LocationFetcher {
    private var fusedLocationProviderClient: FusedLocationProviderClient
    private val locationManager: LocationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * One request object is shared across calls, and each requestUpdates call overwrites its
     * priority.
     */
    val locationRequest: LocationRequest = LocationRequest()
    private lateinit var callback: LocationCallback

    init {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
        // Updates are wanted roughly every 5000 ms but may arrive as often as every 2000 ms if
        // other clients trigger fixes.
        locationRequest.interval = 5000
        locationRequest.fastestInterval = 2000
    }

    /**
     * No permission check happens here, so the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    override fun requestUpdates(locationCallback: LocationCallback, highAccuracy: Boolean) {
        callback = locationCallback
        val priority = if (highAccuracy)
            LocationRequest.PRIORITY_HIGH_ACCURACY
        else
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

        locationRequest.priority = priority

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        val settingsClient = LocationServices.getSettingsClient(activity)

        val task = settingsClient.checkLocationSettings(builder.build())
        task.addOnCompleteListener { it ->
            try {
                // Rethrows a failed settings check as ApiException so the status code can choose
                // how to respond.
                it.getResult(ApiException::class.java)
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null)
            } catch (e: ApiException) {
                when (e.statusCode) {
                    CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            // If the cast fails, the ClassCastException falls into the catch below
                            // and shows the error dialog.
                            val resolvable = e as ResolvableApiException
                            resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                        } catch (e: Exception) {
                            showErrorDialog(activity, e)
                        }
                    }
                    else -> {
                        showErrorDialog(activity, e)
                    }
                }
            }
        }
    }

    fun stopListeningForUpdates() {
        // Throws if requestUpdates has never been called, because callback is still uninitialized.
        fusedLocationProviderClient.removeLocationUpdates(callback)
    }

    override fun isGPSEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun showErrorDialog(activity: Activity, throwable: Throwable) {
        val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(throwable.localizedMessage)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    dialog.dismiss()
                    // onCancel fires only through the OK button, not when the dialog is dismissed
                    // in other ways.
                    onCancelListener.onCancel()
                }
                .create()
        dialog.show()
    }

    companion object {
        const val REQUEST_CHECK_SETTINGS = 2300
    }
}
