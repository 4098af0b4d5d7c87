/*
 * Handles clicks for four unrelated screens from one View.OnClickListener. The handler picks a
 * branch on kind: 0 picks a calendar account, 1 asks to confirm dismissing a job, and 2 toggles a
 * list-picker check. Any other kind is treated as an nb.d_2 adapter with a String payload. Each
 * branch casts target and payload with `as`, so a mismatched pair throws ClassCastException when
 * clicked.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobDismissListener
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapter
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.insights.adapter.ListPickerAdapter
import com.instabug.survey.R_2

// Shared click listener; kind selects which target and payload types are used.
class ClickListener : View.OnClickListener {
    /**
     * position is the row index. Branches 0 and 2 use it for lookups, branch 1 passes it to
     * JobDismissListener, and the last branch stores it on the adapter.
     */
    @JvmField
    val target: Any?
    @JvmField
    val position: Int
    @JvmField
    val kind: Int
    @JvmField
    val payload: Any?

    constructor(target: Any?, position: Int, kind: Int, payload: Any?) {
        this.target = target
        this.position = position
        this.kind = kind
        this.payload = payload
    }

    /**
     * This constructor fixes kind at 3, which reaches the else branch. Any kind other than 0, 1 or
     * 2 goes there too.
     */
    constructor(target: nb.d_2, position: Int, source: String) {
        this.target = target
        this.position = position
        this.kind = 3
        this.payload = source
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as ChooseCalendarAccountDialog
                val adapter = payload as ChooseCalendarAccountDialog.CalendarAccountAdapter
                val alertDialog = dialog.alertDialog
                alertDialog.dismiss()
                val listener = dialog.listener
                if (listener != null) {
                    // position must be a valid index into accounts, or this throws. The dialog is
                    // already dismissed before the listener sees the selection.
                    listener.onCalendarSelected(adapter.accounts[position])
                }
            }
            1 -> {
                val adapter = target as JobListAdapter
                val context = adapter.clickListener
                // The confirmation is shown only when adapter.clickListener is a JobListActivity.
                // Otherwise the click does nothing.
                if (context is JobListActivity) {
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.confirm_dismiss_confirmation_message)
                    builder.setPositiveButton(
                        R.string.yes,
                        JobDismissListener(context, adapter, payload as JobListing, position)
                    )
                    // The cancel button dismisses adapter.confirmDialog. That field is assigned
                    // below right after show, so it refers to this dialog by the time a button can
                    // be pressed.
                    builder.setNegativeButton(R.string.cancel) { _, _ -> adapter.confirmDialog?.dismiss() }
                    val confirmDialog = builder.create()
                    confirmDialog.show()
                    adapter.confirmDialog = confirmDialog
                }
            }
            2 -> {
                val holder = target as ListPickerAdapter.ListPickerViewHolder
                val adapter = payload as ListPickerAdapter
                val sparseArray = adapter.checkedStates
                val index = position
                // The new state is the inverse of the stored state for this row, not of the view's
                // current check. This keeps the state array authoritative when views are recycled.
                val newState = !sparseArray[index]
                holder.checkedTextView.isChecked = newState
                sparseArray.put(index, holder.checkedTextView.isChecked)
            }
            else -> {
                val index = position
                val adapter = target as nb.d_2
                // notifyDataSetChanged rebinds every row, so all rows can redraw from the new f_3
                // value.
                adapter.f_3 = index
                adapter.notifyDataSetChanged()
                val item = payload as String
                val speaker = view.resources.getString(R_2.string.ib_selected)
                Ea.a_2.v("$item $speaker")
                adapter.b.Q(item)
            }
        }
    }
}
