package app.location2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context.LOCATION_SERVICE
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.g_2
import androidx.appcompat.app.d_2
import app.modal.DialogClickListener
import app.screenshot2.TaskDispatcher
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.google.android.gms.location.FusedLocationProviderClient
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
    val permissionLauncher: ActivityResultLauncher<g_2>

) {
    var locationCallback: LocationCallback? = null
    /**
     * createLocationRequest must run before requestLocationUpdates. Otherwise reading this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationRequest: LocationRequest
    /**
     * Resolved once at construction. These stay null if the activity was already gone then.
     */
    val fusedClient: FusedLocationProviderClient? = activityRef.get()?.let {
        LocationServices.getFusedLocationProviderClient(it)
    }
    val locationManager = activityRef.get()?.getSystemService(LOCATION_SERVICE) as LocationManager?
    fun createLocationRequest(fastInterval: Boolean) {
        // The priority given here is overridden below, so fastInterval false yields balanced
        // power. The interval is 5000 ms, with updates between 2000 ms apart and delayed at most
        // 2000 ms.
        locationRequest = LocationRequest.Builder(PRIORITY_HIGH_ACCURACY, 5000).apply {
            setMinUpdateIntervalMillis(2000L)
            setMaxUpdateDelayMillis(2000L)
            setPriority(if(fastInterval) PRIORITY_HIGH_ACCURACY else PRIORITY_BALANCED_POWER_ACCURACY)
            setWaitForAccurateLocation(false)
        }.build()
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(locationCallback: LocationCallback) {
        // The callback is stored even when the activity is gone. In that case no settings check
        // runs and no listener is added.
        this.locationCallback = locationCallback

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val settingsClient = activityRef.get()?.let { LocationServices.getSettingsClient(it) }
        val task = settingsClient?.checkLocationSettings(builder.build())

        task?.addOnCompleteListener(
            TaskDispatcher(13,this,locationCallback)
        )
    }

    fun showLocationErrorDialog(activityRef: WeakReference<*>, e:Exception){
        (activityRef.get() as Activity?)?.let {
            // The dialog appears only for a BaseActivity that is neither finishing nor stopped.
            // Otherwise the error is dropped. The activityRef parameter shadows the property.
            if (it is BaseActivity && !(it.isFinishing || it.isStopped)){
                d_2.a_2(it).apply {
                    g(R.string.error)
                    a.f = e.localizedMessage
                    this.e(R.string.ok, DialogClickListener(this@LocationController,11))
                }.a().show()
            }
        }

    }

}
