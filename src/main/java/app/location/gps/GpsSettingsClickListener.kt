/*
 * Handles the settings button of the GPS-disabled dialog. It closes the dialog, saves the checkbox
 * choice, and ends the pending request. It then opens the system location settings screen through
 * the launcher.
 */
package app.location.gps

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import app.location2.CancelListener

/**
 * Click listener for the settings button on the gps disabled dialog
 *
 */
class GpsSettingsClickListener(private val dialog: AlertDialog,
                               private val checkBox: AppCompatCheckBox?,
                               private val cancelListener: CancelListener,
                               private val gpsPermissionLauncher: ActivityResultLauncher<Intent>,
                               private val permissionHelper: LocationPermissionHelper,
                               private val flowId: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (checkBox != null) {
            permissionHelper.sharedPreferencesService.setGpsDisabledDialogShown(flowId, !checkBox.isChecked)
        }
        // The request is reported as cancelled before settings open. Whatever the user changes
        // there reaches the caller only through the launcher's result callback.
        cancelListener.onCancel()
        gpsPermissionLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
