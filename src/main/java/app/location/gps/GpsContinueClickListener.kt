/*
 * Handles the continue button of the GPS-disabled dialog: after closing it and saving the checkbox
 * choice, it builds a location request without forced priority and hands control back to the
 * helper's availability check.
 */
package app.location.gps

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import app.location2.CancelListener
import app.location2.LocationController
import com.google.android.gms.location.LocationCallback
import java.lang.ref.WeakReference

/**
 * Click listener for the continue button on the gps disabled dialog
 *
 */
class GpsContinueClickListener(private val dialog: AlertDialog,
                               private val checkBox: AppCompatCheckBox?,
                               private val gpsCallback: LocationController?,
                               private val permissionHelper: LocationPermissionHelper,
                               private val activityRef: WeakReference<Activity>,
                               private val locationCallback: LocationCallback,
                               private val cancelListener: CancelListener,
                               private val gpsPermissionLauncher: ActivityResultLauncher<Intent>,
                               private val flowId: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (checkBox != null) {
            permissionHelper.sharedPreferencesService.setGpsDisabledDialogShown(flowId, !checkBox.isChecked)
        }
        // A null controller skips building the request, but the availability check below still
        // runs.
        gpsCallback?.createLocationRequest(forcePriority = false)
        // The request above is built on the passed controller, while the helper's check uses the
        // controller it stored itself; when the dialog comes from requestLocation both are the
        // same object.
        permissionHelper.ensureLocationAvailable(activityRef,
            locationCallback,
            cancelListener,
            gpsPermissionLauncher)
    }
}
