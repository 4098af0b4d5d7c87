/*
 * Handles the cancel button of the GPS-disabled dialog: it closes the dialog, saves the checkbox
 * choice for the flow, then reports the location request as cancelled.
 */
package app.location.gps

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import app.location2.CancelListener

/**
 * Click listener for the cancel button on the gps disabled dialog
 *
 */
class GpsCancelClickListener(private val dialog: AlertDialog,
                             private val checkBox: AppCompatCheckBox?,
                             private val cancelListener: CancelListener,
                             private val permissionHelper: LocationPermissionHelper,
                             private val flowId: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (checkBox != null) {
            // The saved value is the inverse of the checkbox; with no checkbox nothing is written
            // and the earlier value stays.
            permissionHelper.sharedPreferencesService.setGpsDisabledDialogShown(flowId, !checkBox.isChecked)
        }
        cancelListener.onCancel()
    }
}
