/*
 * Handles a failed edit submission by restoring the save and delete controls. It shows an alert
 * with the error message, falling back to the delete-failure text when there is none.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import com.symezo.frontlinemobile.R
import android.view.View
import androidx.appcompat.app.AlertDialog

class EditTimeEntryFailure(
    private val activity: EditTimeEntryActivity
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        val throwable = error as Throwable
        activity.saveMenuItem?.setVisible(true)
        activity.saveProgressMenuItem?.setVisible(false)
        activity.deleteEventButton.setVisibility(View.VISIBLE)
        val msg = throwable.message
        val str = msg ?: activity.getString(R.string.delete_time_event_failure_message)
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(str)
        // Touch stays disabled until the user taps OK, where DismissDialogListener turns it back
        // on.
        builder.setPositiveButton(R.string.ok, DismissDialogListener(activity, 0))
        builder.create().show()
    }
}
