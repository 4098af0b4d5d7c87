/*
 * Handles a failed add by putting the save menu item back in place of the progress item. It then
 * shows an alert with the error's message, or a stock failure text when the throwable has no
 * message.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import com.symezo.frontlinemobile.R
import androidx.appcompat.app.AlertDialog
import app.modal.DialogClickListener
import app.ui.picker.DialogShowListener

class AddTimeEntryFailure(
    private val activity: AddTimeEntryActivity
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        // Any value that is not a Throwable fails here with ClassCastException.
        val throwable = error as Throwable
        activity.saveMenuItem?.setVisible(true)
        activity.saveProgressMenuItem?.setVisible(false)
        val msg = throwable.message
        val str = msg ?: activity.getString(R.string.add_time_event_failure_message)
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(str)
        builder.setPositiveButton(R.string.ok, DialogClickListener(activity, 8))
        val dialog = builder.create()
        dialog.setOnShowListener(
            DialogShowListener(activity, 2)
        )
        dialog.show()
    }
}
