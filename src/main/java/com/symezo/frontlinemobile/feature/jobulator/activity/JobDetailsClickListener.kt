/*
 * Handles clicks whose behaviour depends on the action code given with the JobDetailsFragment.
 * Code 0 requests calendar permissions, or, when write access is already granted, records the
 * prompt in shared preferences and loads device calendars. Code 1 asks the user to confirm a
 * dismiss, and code 2 asks them to confirm accepting the job. Any other code builds a cancel-job
 * message from the fragment's jobListing and asks for confirmation. Confirmations route back
 * through DialogActionListener with another code, and the fragment supplies the permission
 * checker, launcher, preferences and listing.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListingUtils
import app.dialog.DismissClickListener
import app.util.DateUtils

class JobDetailsClickListener(private val fragment: JobDetailsFragment, private val action: Int) : 
    View.OnClickListener {
  override fun onClick(view: View?) {
    when (action) {
      // Only WRITE_CALENDAR is checked, while the launch asks for both the read and the write
      // calendar permissions.
      0 -> {
        val activity = fragment.activity
        if (activity != null) {
          if (!fragment.permissionCheckerBridge.isPermissionGranted(
              activity,
              "android.permission.WRITE_CALENDAR"
            )
          ) {
            fragment.calendarPermissionLauncher.launch(
              arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
            )
          } else {
            fragment.sharedPreferencesService.putInt2(1, "promptedForCalendarPermission")
            fragment.loadDeviceCalendars()
          }
        }
      }
      1 -> {
        // Each dialog branch needs a context. When the fragment is detached, context is null and
        // the click does nothing.
        val context = fragment.context
        if (context != null) {
          // Yes routes through DialogActionListener with action 2, and Cancel only closes the
          // dialog.
          val yesListener = DialogActionListener(fragment, 2)
          AlertDialog.Builder(context)
              .setMessage(R.string.confirm_dismiss_confirmation_message)
              .setPositiveButton(R.string.yes, yesListener)
              .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
              .create()
              .show()
        }
      }
      2 -> {
        val context = fragment.context
        if (context != null) {
          val message = fragment.getString(R.string.job_accept_confirm_message)
          val ok = fragment.getString(R.string.ok)
          val cancel = fragment.getString(R.string.cancel)
          // OK routes through DialogActionListener with action 1.
          val okListener = DialogActionListener(fragment, 1)
          val cancelListener = DismissClickListener(7)
          AlertDialog.Builder(context)
              .setTitle("")
              .setMessage(message)
              .setPositiveButton(ok, okListener)
              .setNegativeButton(cancel, cancelListener)
              .create()
              .show()
        }
      }

      else -> {
        // Both dates use the full month name and a two-digit day, for example March 05. They fill
        // the alert message after the shift label and vacancy id and before the tenant name, so
        // the format string's placeholders must follow that order.
        val startDate = DateUtils.formatDateTime(
          fragment.jobListing.startDate,
          "MMMM dd"
        )

        val endDate = DateUtils.formatDateTime(
          fragment.jobListing.endDate, "MMMM dd"
        )

        // getShiftLabelRes returns a string resource id, which the next step turns into text.
        val shiftStringRes = JobListingUtils.getShiftLabelRes(
          fragment.jobListing
        )

        val shift = fragment.getString(
          shiftStringRes
        )

        val alertMsg = String.format(
            fragment.getString(R.string.canceling_job_alert_message),
            shift,
            fragment.jobListing.vacancyId, startDate, endDate, fragment.jobListing.tenant.name
        )

        val context = fragment.context
        if (context != null) {
          val title = fragment.getString(R.string.cancel_job_alert_title)
          val yes = fragment.getString(R.string.yes)
          val no = fragment.getString(R.string.no)
          // Yes routes through DialogActionListener with action 0, and No only closes the dialog.
          val yesListener = DialogActionListener(fragment, 0)
          val noListener = DismissClickListener(6)
          AlertDialog.Builder(context)
              .setTitle(title)
              .setMessage(alertMsg)
              .setPositiveButton(yes, yesListener)
              .setNegativeButton(no, noListener)
              .create()
              .show()
        }
      }
    }
  }
}
