/*
 * Handles failures and side results for the job details screen, plus the outcome of the calendar
 * permission request. As a Consumer, its type chooses the reaction: 0 reports a calendar insert, 2
 * shows the server error, 3 shows an unable-to-cancel dialog, and 4 shows a reject error. Any
 * other value marks the notes as failed to load. As an ActivityResultCallback, it tracks calendar
 * refusals in the promptedForCalendarPermission preference.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import themes.resolveThemeValue
import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.calendar.CalendarDeniedActivity
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import app.dialog.DismissClickListener
import io.reactivex.functions.Consumer

class JobDetailsResultHandler(
  private val fragment: JobDetailsFragment,
  private val type: Int
) : Consumer<Any>, ActivityResultCallback<Map<String, Boolean>> {

  override fun accept(result: Any) {
    when (type) {
      0 -> {
        var messageId = R.string.event_already_added_to_calendar

        // An empty or non-list result keeps the already-added message; a list holding one inserted
        // event switches to the success message.
        if (result is List<*> && result.size > 0) {
          messageId = R.string.event_successfully_added_to_calendar
        }

        val context = fragment.context
        if (context != null) {
          AppToast.ToastHelper.showResourceToast(context, messageId, Toast.LENGTH_LONG)
        }
      }
      2 -> {
        fragment.progressDialog.visibility = View.GONE
        // The error path must carry a BFFErrorThrowable here; any other throwable throws
        // ClassCastException on this cast.
        val error = result as BFFErrorThrowable
        val message = error.getBFFErrorString(fragment.resources)
        val context = fragment.context
        if (context != null) {
          AppToast.ToastHelper.showTextToast(context, message, Toast.LENGTH_LONG)
        }
      }
      3 -> {
        fragment.progressDialog.visibility = View.GONE

        // Without a context the overlay is still hidden but no dialog appears.
        fragment.context?.let { context ->
          val title = fragment.getString(R.string.unable_to_cancel)
          val message = fragment.getString(R.string.unable_to_cancel_msg)
          val buttonText = fragment.getString(R.string.unable_to_cancel_job_alert_close_text)

          AlertDialog
            .Builder(context)
            .apply {
              setTitle(title)
              setMessage(message)
              setPositiveButton(buttonText, DismissClickListener(12))
            }
            .create().show()
        }
      }
      4 -> {
        fragment.progressDialog.visibility = View.GONE
        val message = fragment.getString(R.string.rejected_job_error_msg)
        val context = fragment.context
        if (context != null) {
          AppToast.ToastHelper.showTextToast(context, message, Toast.LENGTH_LONG)
        }
      }
      else -> {
        // Notes error state: the spinner is hidden and the error text is tinted with the theme's
        // accent red when a context exists.
        fragment.progressBar.visibility = View.GONE
        fragment.notesText.setText(R.string.error_fetching_notes)
        fragment.context?.let { context ->
          fragment.notesText.setTextColor(
            ContextCompat.getColor(
              context,
              resolveThemeValue(context.theme, R.attr.accent_red, true).resourceId
            )
          )
        }
      }
    }
  }

  override fun onActivityResult(calendarResult: Map<String, Boolean>) {
    // Entries are read by position, so the first two entries must be the two calendar permissions;
    // a map with fewer than two entries always takes the denied branch.
    val resultsSize = calendarResult.entries.size
    // Both requested calendar permissions were granted
    if (resultsSize > 1
      && calendarResult.entries.elementAt(0).value
      && calendarResult.entries.elementAt(1).value
    ) {
      // Stored 1 marks that access was granted.
      fragment.sharedPreferencesService.putInt2(1, "promptedForCalendarPermission")
      fragment.pendingRefresh = true
    } else {
      // The stored values mean: 0 never prompted, 1 granted, 2 refused while a rationale may still
      // be shown, and 3 refused with no rationale after an earlier prompt.
      val permissionRequestStatus = fragment.sharedPreferencesService.prefs.getInt("promptedForCalendarPermission", 0)
      // This reads the value before the current refusal updates it. So the denied screen opens
      // only when an earlier refusal already stored 3; for example, a second refusal with no
      // rationale stores 3, and the next refusal opens CalendarDeniedActivity.
      if (permissionRequestStatus == 3) {
        fragment.startActivity(Intent(fragment.context, CalendarDeniedActivity::class.java))
      }
      // If the fragment has no activity, the stored status is left unchanged.
      fragment.activity?.let { activity ->
        if (!fragment.permissionCheckerBridge.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR)
          && permissionRequestStatus != 0
        ) {
          fragment.sharedPreferencesService.putInt2(3, "promptedForCalendarPermission")
        } else {
          fragment.sharedPreferencesService.putInt2(2, "promptedForCalendarPermission")
        }
      }
    }
  }
}
