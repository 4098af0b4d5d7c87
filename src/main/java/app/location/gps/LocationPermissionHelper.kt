package app.location.gps

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import app.location.LocationUpdateCallback
import app.location2.CancelListener
import app.location2.LocationController
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.location.activity.LocationDeniedActivity
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity
import com.symezo.frontlinemobile.service.GoogleApiService
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.UserProductsService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.LocationCallback
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Location helper class
 *
 */
class LocationPermissionHelper {
    /**
     * Replaced on each requestLocation and set to null by stopLocationUpdates; every use tolerates
     * null.
     */
    private var gpsCallback: LocationController? = null
    /**
     * These must be assigned before requestLocation or ensureLocationAvailable runs, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userProductsService: UserProductsService
    lateinit var sharedPreferencesService: SharedPreferencesService
    lateinit var googleApiService: GoogleApiService

    /**
     * Called to request location update
     * Launches a permission request activity to either prompt user for permission to use fine location, or to show a dialog if
     * permission was denied too many times
     *
     * Checks if the gps disabled dialog is enabled, defaults to showing
     */
    fun requestLocation(activity: WeakReference<Activity>,
                        locationCallback: LocationUpdateCallback,
                        reattemptcallback: CancelListener,
                        permReqLauncher: ActivityResultLauncher<IntentSenderRequest>,
                        gpsRequestLauncher: ActivityResultLauncher<Intent>) {
        // The screens pass these by name; the body keeps its own names for them.
        val cancelListener = reattemptcallback
        val locationPermissionResult = permReqLauncher
        val gpsLocationPermissionResult = gpsRequestLauncher
        // Appended to the preference keys below so each flow keeps its own flags.
        val flowId = userProductsService.flid
        gpsCallback = LocationController(activity, cancelListener, locationPermissionResult)

        // Defaults to false, so a flow that has never tried skips the dialog and forces priority.
        val triedToEnableLocationServices = sharedPreferencesService.prefs.getBoolean("haveTriedToEnableLocationServices" + flowId, false)

        // A missing controller or LocationManager counts as GPS off.
        val gpsIsEnabled = gpsCallback?.locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

        // The GPS disabled dialog is only considered when the user has already tried to enable location services
        // for this flow and gps is still off
        if (triedToEnableLocationServices && !gpsIsEnabled) {
            // show the gps disabled dialog prompt if they are flagged too
            if (sharedPreferencesService.prefs.getBoolean("shouldShowGPSDisabledDialog" + flowId, true)) {
                // Captured so the dialog listeners keep this request's controller even if
                // gpsCallback is later replaced or cleared.
                val gps = gpsCallback
                val flowIdString = userProductsService.flid
                // If the activity is gone, view and checkBox are null and the listeners skip
                // storing the preference.
                val view = activity.get()?.layoutInflater?.inflate(R.layout.dialog_gps_disabled, null)
                val checkBox = view?.findViewById<AppCompatCheckBox>(R.id.gps_disabled_checkbox)

                // Set listeners for the dialog
                val dialog = activity.get()?.let {
                    // With no activity no dialog is built, and this call ends with neither a
                    // location request nor onCancel.
                    val builder = AlertDialog.Builder(it)
                            .setTitle(R.string.gps_disabled_title)
                            .setView(view)
                    builder.create()
                }
                // Attached before show() so it runs on the first show.
                dialog?.setOnShowListener(GpsDialogShowListener(
                    dialog,
                    checkBox,
                    gps,
                    this,
                    activity,
                    locationCallback,
                    cancelListener,
                    gpsLocationPermissionResult,
                    flowIdString))
                dialog?.show()

            }
            // Else proceed to getting a location with no specific priority
            else {
                // Dialog turned off for this flow: continue with GPS off and no forced priority.
                gpsCallback?.createLocationRequest(forcePriority = false)
                ensureLocationAvailable(activity,
                    locationCallback,
                    cancelListener,
                    gpsLocationPermissionResult)
            }
        }
        // Otherwise proceed straight to the location request
        else {
            // GPS is on, or enabling it was never tried for this flow: force priority.
            gpsCallback?.createLocationRequest(forcePriority = true)
            ensureLocationAvailable(activity,
                locationCallback,
                cancelListener,
                gpsLocationPermissionResult)
        }
    }

    /**
     * Calls code to check availability for google play services and location
     */
    fun ensureLocationAvailable(activity: WeakReference<Activity>,
                                locationCallback: LocationCallback,
                                cancelListener: CancelListener,
                                gpsLocationPermissionResult: ActivityResultLauncher<Intent>) {
        // Integer.MIN_VALUE stands in when the activity is gone; it is never SUCCESS and equals
        // none of the codes checked below.
        val result = activity.get()?.let { googleApiService.isGooglePlayServicesAvailable(it) }
                ?: Integer.MIN_VALUE
        if (result == ConnectionResult.SUCCESS) {
            val context: Context? = WeakReference<Context>(activity.get()).get()
            // Only fine location counts; coarse permission alone still leads to the permission
            // screens.
            if (context != null && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                gpsCallback?.requestLocationUpdates(locationCallback)
            }
            else {
                // Check to see which permissions version they need to show
                val promptedCount =
                    sharedPreferencesService.prefs.getInt("promptedForFineLocationPermission", 0)
                // The count is only read here. Exactly 3 selects the denied screen; any other
                // value, 0 or above 3, gets the regular prompt.
                if (promptedCount == 3) {
                    val mapsDeniedPermissionActivityIntent = Intent(activity.get(),
                        LocationDeniedActivity::class.java)
                    mapsDeniedPermissionActivityIntent.putExtra("is_starting_a_location_activity", true)
                    gpsLocationPermissionResult.launch(mapsDeniedPermissionActivityIntent)
                } else {
                    val mapsPermissionActivityIntent = Intent(activity.get(),
                        LocationPermissionActivity::class.java)
                    mapsPermissionActivityIntent.putExtra("is_starting_a_location_activity", true)
                    gpsLocationPermissionResult.launch(mapsPermissionActivityIntent)
                }
            }
        } else {
            // Resolvable errors get the Play services dialog; backing out of it reaches
            // cancelListener. Unresolvable codes other than the two below end with no callback.
            if (googleApiService.isUserResolvableError(result)) {
                val cancelDialogListener = DialogCancelListener(cancelListener)
                activity.get()?.let {
                    // getErrorDialog may return null; then nothing is shown and onCancel is not
                    // called.
                    googleApiService.getErrorDialog(it, result, 9281, cancelDialogListener)
                        ?.show()
                }
            } else if (result == ConnectionResult.SERVICE_MISSING_PERMISSION) {
                activity.get()?.let {
                    AppToast.showResourceToast(it, R.string.google_play_services_permission, Toast.LENGTH_LONG)
                }
                // Posted on the main looper 2000 ms later even if the activity is gone; the
                // runnable gets only the weak reference and closes the screen if it is still there.
                Handler(Looper.getMainLooper()).postDelayed({ activity.get()?.finish() }, 2000)
            } else if (result == ConnectionResult.SERVICE_UPDATING) {
                activity.get()?.let { AppToast.showResourceToast(it, R.string.google_play_services_updating, Toast.LENGTH_LONG) }
                // Only this branch reports cancellation itself.
                cancelListener.onCancel()
            }
        }
    }

    /**
     * The user turned down the GPS (location settings) prompt: the flow is marked as having tried
     * to enable location services, so the next request offers the GPS-disabled dialog, and the
     * pending request is reported as ended.
     */
    fun onUserDeniedGPSPrompt(activity: Activity) {
        sharedPreferencesService.setLocationServicesTried(userProductsService.flid)
        gpsCallback?.owner?.onCancel()
    }

    /**
     * The user turned down the high-accuracy location dialog; handled as a turned-down GPS prompt.
     */
    fun onUserDeniedHighAccuracyDialog(activity: Activity) {
        onUserDeniedGPSPrompt(activity)
    }

    /**
     * Stops location updates if there is a location callback. Clears the gpsCallback reference
     *
     */
    fun stopLocationUpdates() {
        // Updates are removed only when the controller still holds a callback; gpsCallback is
        // cleared in every case.
        gpsCallback?.locationCallback?.let { callback ->
            gpsCallback?.fusedClient?.removeLocationUpdates(callback)
        }
        gpsCallback = null
    }
}
