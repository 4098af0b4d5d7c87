/*
 * Checks whether the device's location settings can serve a location request, then either starts
 * fused location updates, launches the system prompt that lets the user change the settings, or
 * shows an error dialog. createLocationRequest must run before requestLocationUpdates, because the
 * lateinit request is read there. The activity is held weakly, so once it is gone the clients are
 * null and requests do nothing. Dismissing the error dialog reports to the owner's CancelListener.
 */
package app.location2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context.LOCATION_SERVICE
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority.PRIORITY_BALANCED_POWER_ACCURACY
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import java.lang.ref.WeakReference

class LocationController(
    val activityRef: WeakReference<Activity>,
    val owner:CancelListener,
    val permissionLauncher: ActivityResultLauncher<IntentSenderRequest>

) {
    /**
     * Last callback handed to requestLocationUpdates.
     */
    var locationCallback: LocationCallback? = null
    lateinit var locationRequest: LocationRequest
    /**
     * Resolved once at construction; null if the activity was already released, and then updates
     * are never requested.
     */
    val fusedClient: FusedLocationProviderClient? = activityRef.get()?.let {
        LocationServices.getFusedLocationProviderClient(it)
    }
    val locationManager = activityRef.get()?.getSystemService(LOCATION_SERVICE) as LocationManager?
    fun createLocationRequest(forcePriority: Boolean) {
        // The priority given here is overridden below, so forcePriority false yields balanced
        // power. The interval is 5000 ms, with updates between 2000 ms apart and delayed at most
        // 2000 ms.
        locationRequest = LocationRequest.Builder(PRIORITY_HIGH_ACCURACY, 5000).apply {
            setMinUpdateIntervalMillis(2000L)
            setMaxUpdateDelayMillis(2000L)
            setPriority(if(forcePriority) PRIORITY_HIGH_ACCURACY else PRIORITY_BALANCED_POWER_ACCURACY)
            // With false, early low-accuracy fixes are delivered instead of being held back for an
            // accurate one.
            setWaitForAccurateLocation(false)
        }.build()
    }

    /**
     * The caller must already hold location permission, because the lint check for it is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(locationCallback: LocationCallback) {
        this.locationCallback = locationCallback

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val settingsClient = activityRef.get()?.let { LocationServices.getSettingsClient(it) }
        // If the activity is gone there is no task, so no callback is registered and no error is
        // shown.
        val task = settingsClient?.checkLocationSettings(builder.build())

        task?.addOnCompleteListener { result ->
            try {
                // Rethrows the task's failure as an ApiException so its status code can be checked
                // below; on success control falls through to start updates.
                result.getResult(ApiException::class.java)
                fusedClient?.requestLocationUpdates(locationRequest, locationCallback, null)
            } catch (e: ApiException) {
                // Only status 6 (resolution required) tries the resolution launcher. If that
                // exception is not resolvable, nothing further happens.
                if (e.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        if (e is ResolvableApiException) {
                            // The outcome of the settings prompt goes to whoever registered
                            // permissionLauncher, not back to this class.
                            permissionLauncher.launch(IntentSenderRequest.Builder(e.resolution.intentSender).build())
                        }
                    } catch (e2: Exception) {
                        // Any failure while launching the prompt is shown to the user instead.
                        showLocationErrorDialog(activityRef, e2)
                    }
                } else {
                    showLocationErrorDialog(activityRef, e)
                }
            }
        }
    }

    /**
     * The dialog appears only for a BaseActivity that is neither finishing nor stopped; otherwise
     * the error is dropped silently.
     */
    fun showLocationErrorDialog(activityRef: WeakReference<*>, e:Exception){
        (activityRef.get() as Activity?)?.let {
            if (it is BaseActivity && !(it.isFinishing || it.isStopped)){
                AlertDialog.Builder(it).apply {
                    setTitle(R.string.error)
                    setMessage(e.localizedMessage)
                    // OK closes the dialog and reports the request as ended.
                    setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        owner.onCancel()
                    }
                }.create().show()
            }
        }

    }

}
