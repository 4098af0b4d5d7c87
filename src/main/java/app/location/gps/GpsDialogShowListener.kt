/*
 * Wires the three buttons of the GPS-disabled dialog once it is shown, giving each its own click
 * listener. All three get the same dialog, checkbox, listener and flowId. So each button closes
 * the dialog and saves the checkbox choice before its own action: continue, cancel or open
 * settings.
 */
package app.location.gps

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import app.location.LocationUpdateCallback
import app.location2.CancelListener
import app.location2.LocationController
import com.symezo.frontlinemobile.R
import java.lang.ref.WeakReference

/**
 * Show listener for the gps disabled dialog
 *
 */
class GpsDialogShowListener(
        private val dialog: AlertDialog,
        private val checkBox: AppCompatCheckBox?,
        private val gpsCallback: LocationController?,
        private val permissionHelper: LocationPermissionHelper,
        private val activityRef: WeakReference<Activity>,
        private val locationCallback: LocationUpdateCallback,
        private val cancelListener: CancelListener,
        private val gpsPermissionLauncher: ActivityResultLauncher<Intent>,
        private val flowId: String
) : DialogInterface.OnShowListener {

    /**
     * The dialog passed to the constructor is used for the lookups, not the dialogInterface
     * argument.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        // Set click listener for text views within the dialog
        val continueButton = dialog.findViewById<TextView>(R.id.gps_continue_button)
        // If the layout has no view with this id, continue stays unbound, but the other buttons
        // are still wired.
        if (continueButton != null) {
            // Continue gets the controller, activity and location callback, since it restarts the
            // location request itself.
            continueButton.setOnClickListener(GpsContinueClickListener(
                dialog,
                checkBox,
                gpsCallback,
                permissionHelper,
                activityRef,
                locationCallback,
                cancelListener,
                gpsPermissionLauncher,
                flowId))
        }

        // Cancel only needs the cancel listener and the preference store, as it ends the flow
        // without retrying.
        val cancelButton = dialog.findViewById<TextView>(R.id.gps_cancel_button)
        if (cancelButton != null) {
            cancelButton.setOnClickListener(
                GpsCancelClickListener(
                    dialog,
                    checkBox,
                    cancelListener,
                    permissionHelper,
                    flowId))
        }

        val settingsButton = dialog.findViewById<TextView>(R.id.gps_settings_button)
        if (settingsButton != null) {
            // Settings gets the launcher so it can open the system location settings screen.
            settingsButton.setOnClickListener(GpsSettingsClickListener(
                dialog,
                checkBox,
                cancelListener,
                gpsPermissionLauncher,
                permissionHelper,
                flowId))
        }
    }
}
